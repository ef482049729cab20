/*
 * A view drawn over a GoogleMap that projects the start and end markers to screen pixels. It draws
 * a filled, outlined circle centred on the start marker, with the pixel distance to the end marker
 * as its radius, plus an icon at each point. CircleAnimationRunnable repeatedly invalidates it
 * through the handler every 16 ms, treating radius as the animation length and animationProgress
 * as elapsed time. The map and start marker must be set before anything beyond the base view is
 * drawn.
 */
package com.caldeto.tc2.geofence.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caldeto.tc2.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Marker;

public final class GeofenceCircleView extends View{

  public final Paint fillPaint;
  public final Paint strokePaint;
  public final Bitmap locationBitmap;
  public Marker endMarker;
  public Marker startMarker;
  public GoogleMap map;
  /**
   * This is not the circle's size: it is the length that CircleAnimationRunnable counts
   * animationProgress up to before stopping.
   */
  public int radius;
  public int animationProgress = 0;
  public final CircleAnimationRunnable animator = new CircleAnimationRunnable(this);
  public final Bitmap expandBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.expandcontract);
  /**
   * The no-argument Handler binds to the looper of the thread that constructs the view; animation
   * ticks are posted to it.
   */
  public final Handler handler = new Handler();

  public GeofenceCircleView(final Context context) {
    super(context);
    locationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icn_location_circle);

    final Paint dashedPaint = new Paint();
    dashedPaint.setAntiAlias(true);
    dashedPaint.setColor(Color.BLACK);
    dashedPaint.setStyle(Paint.Style.STROKE);
    dashedPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    dashedPaint.setStrokeWidth(5);

    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setColor(ContextCompat.getColor(context, R.color.medium_blue));
    strokePaint.setStrokeWidth(5);
    strokePaint.setStyle(Paint.Style.STROKE);

    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setColor(ContextCompat.getColor(context, R.color.medium_blue_geofence_fill));
    fillPaint.setStyle(Paint.Style.FILL);
  }

  public static void drawBitmapCentered(final Canvas canvas, final Point center, final Bitmap bitmap) {
    final Paint paint = new Paint();
    // Offsets by half the bitmap size so the bitmap's centre lands on the point; for example, a
    // 40x40 bitmap at (100, 200) is drawn from (80, 180).
    final int x = center.x - bitmap.getWidth() / 2;
    final int y = center.y - bitmap.getHeight() / 2;
    canvas.drawBitmap(bitmap, x, y, paint);
  }

  @Override
  public final void draw(final Canvas canvas) {
    super.draw(canvas);

    // Without a start marker or map, only the base view is drawn. Without an end marker, only the
    // location icon is added.
    if(startMarker == null || map == null){
      return;
    }

    final Projection projection = map.getProjection();
    final Point startMarkerPoint = projection.toScreenLocation(startMarker.getPosition());

    drawBitmapCentered(canvas, startMarkerPoint, locationBitmap);
    if(endMarker==null) {
      return;
    }

    final Point endMarkerPoint = projection.toScreenLocation(endMarker.getPosition());
    final Path path = new Path();
    if((startMarkerPoint.x != 0) || (startMarkerPoint.y !=0) || (endMarkerPoint.x != 0) || (endMarkerPoint.y!= 0)){
      path.moveTo(startMarkerPoint.x,startMarkerPoint.y);
      path.lineTo(endMarkerPoint.x,endMarkerPoint.y);
    }

    // The radius is the Euclidean pixel distance, so start (100,100) and end (130,140) give
    // sqrt(900+1600) = 50 px; zooming the map therefore changes it together with the markers.
    final float circleRadius = (float) Math.sqrt(Math.pow((float) (endMarkerPoint.y - startMarkerPoint.y), 2) + Math.pow((float) (endMarkerPoint.x - startMarkerPoint.x), 2));
    canvas.drawCircle(startMarkerPoint.x,startMarkerPoint.y, circleRadius, fillPaint);
    canvas.drawCircle(startMarkerPoint.x,startMarkerPoint.y, circleRadius, strokePaint);
    drawBitmapCentered(canvas, endMarkerPoint, expandBitmap);
  }

  public void setMap(final GoogleMap googleMap) {
    map = googleMap;
  }
}
