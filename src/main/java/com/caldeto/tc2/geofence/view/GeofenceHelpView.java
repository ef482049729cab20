/*
 * Draws a static help illustration: a stroked circle around the view's pivot (its centre unless
 * changed) with a cloud icon in the middle, a resize icon on the circle's upper-right edge, and
 * two grey lines, one leading out from the resize icon and one from the centre toward the left
 * edge. Every size comes from dimension resources and is recomputed on each draw, so the radius
 * field only holds the last drawn value.
 */
package com.caldeto.tc2.geofence.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caldeto.tc2.R;

public class GeofenceHelpView extends View {

  public final Bitmap cloudBitmap;
  public final Bitmap expandBitmap;
  public final int lineHeight;
  public Paint linePaint;
  public Paint circlePaint;
  public int radius;


  public GeofenceHelpView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    cloudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cloud);
    expandBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.expandcontract);
    // lineHeight has to be read before the init calls because both paints use it as their stroke
    // width; both constructors keep this order.
    lineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.geofence_help_screen_line_height);
    initLinePaint(context);
    initCirclePaint(context);
  }

  public static void drawBitmapCentered(final Canvas canvas, final Point center, final Bitmap bitmap) {
    final Paint paint = new Paint();
    final int x = center.x - bitmap.getWidth() / 2;
    final int y = center.y - bitmap.getHeight() / 2;
    canvas.drawBitmap(bitmap, x, y, paint);
  }

  public GeofenceHelpView(Context context, AttributeSet attrs) {
    super(context, attrs);

    cloudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cloud);
    expandBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.expandcontract);
    lineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.geofence_help_screen_line_height);
    initLinePaint(context);
    initCirclePaint(context);
  }

  public final void initCirclePaint(Context context) {
    circlePaint = new Paint();
    circlePaint.setAntiAlias(true);
    circlePaint.setColor(ContextCompat.getColor(context, R.color.medium_blue));
    circlePaint.setStrokeWidth(lineHeight);
    circlePaint.setStyle(Paint.Style.STROKE);
  }

  public final void initLinePaint(Context context) {
    linePaint = new Paint();
    linePaint.setAntiAlias(true);
    linePaint.setColor(ContextCompat.getColor(context, R.color.gray_coach_marker));
    linePaint.setStrokeWidth(lineHeight);
  }

  @Override
  public final void draw(Canvas canvas) {
    super.draw(canvas);

    int paddingEnd = getContext().getResources().getDimensionPixelSize(R.dimen.geofence_help_screen_circle_view_padding);

    final int centerX = (int)getPivotX();
    final int centerY = (int)getPivotY();
    int circleHeight = getContext().getResources().getDimensionPixelSize(R.dimen.geofence_help_screen_circle_view_height);
    int expandWidth = expandBitmap.getWidth();
    // The radius is half the configured circle height minus the padding; for example, height 200
    // px and padding 20 px give 80 px.
    radius = circleHeight / 2 - paddingEnd;
    double degrees = 315;
    // At 315 degrees, cos is about 0.707 and sin about -0.707, and screen y grows downward, so a
    // radius of 80 puts the resize icon about 57 px right of and above the centre.
    final double x = centerX + radius * Math.cos(Math.toRadians(degrees));
    final double y = centerY + radius * Math.sin(Math.toRadians(degrees));
    final Point resize = new Point(centerX,centerY);

    float radiusFloat = (float)radius;
    canvas.drawCircle(resize.x,resize.y,radiusFloat,circlePaint);

    //Draw resize icon Line
    final Point p1 = new Point((int) x,(int)y);
    // The first line ends at two thirds of the view width, expandWidth plus 100 px above the
    // resize point.
    final Point p2 = new Point(getWidth()*2/3,(int) y - expandWidth - 100);
    float xP1 = p1.x;
    float XP2 = p2.x;
    if((xP1 != 0) || (p1.y != 0) || (XP2 != 0) || (p2.y != 0)){
      float yP1 = p1.y;
      float yP2 = p2.y;
      canvas.drawLine(xP1,yP1,XP2,yP2,linePaint);
    }

    //Draw start location line
    final Point p3 = new Point(centerX,centerY);
    int centerGeofencePoint = getWidth()/2;
    int resizedPaddingEnd = (int) (y - circleHeight/2.0 + getContext().getResources().getDimensionPixelSize(R.dimen.body_text_size) + getContext().getResources().getDimensionPixelSize(R.dimen.geofence_help_screen_protected_area_line_margin_start));
    // The second line ends at centerX minus half the width plus paddingEnd, which is paddingEnd
    // from the left edge when the pivot is centred. Its height comes from the resize point's y,
    // the circle height and two dimension resources.
    final Point p4 = new Point(centerX- centerGeofencePoint + paddingEnd,resizedPaddingEnd);
    if((p3.x != 0) || (p3.y != 0) || (p4.x != 0) || (p4.y != 0)){
      canvas.drawLine(p3.x,p3.y,p4.x,p4.y,linePaint);
    }

    //draw Icons
    drawBitmapCentered(canvas, p1, expandBitmap);
    // The cloud is drawn after the lines so it covers the start of the line from the centre.
    drawBitmapCentered(canvas, new Point(centerX,centerY), cloudBitmap);
  }
}
