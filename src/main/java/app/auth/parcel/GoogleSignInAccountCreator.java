package app.auth.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import safeparcel.SafeParcelReader;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {

   @Override
   public Object createFromParcel(Parcel parcel) {
      int     versionCode            = 0;
      String  id                     = null;
      String  tokenId                = null;
      String  email                  = null;
      String  displayName            = null;
      Uri     photoUrl               = null;
      String  serverAuthCode         = null;
      long    expirationTime         = 0L;
      String  obfuscatedIdentifier   = null;
      ArrayList<Scope> grantedScopes = null;
      String  logSessionId           = null;
      String  studentId              = null;

      int end = SafeParcelReader.validateObjectHeader(parcel);
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch ((char) header) {
            case '\u0001':  versionCode          = SafeParcelReader.readInt(parcel, header);                           break;
            case '\u0002':  id                   = SafeParcelReader.createString(parcel, header);                      break;
            case '\u0003':  tokenId              = SafeParcelReader.createString(parcel, header);                      break;
            case '\u0004':  email                = SafeParcelReader.createString(parcel, header);                      break;
            case '\u0005':  displayName          = SafeParcelReader.createString(parcel, header);                      break;
            case '\u0006':  photoUrl             = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);     break;
            case '\u0007':  serverAuthCode       = SafeParcelReader.createString(parcel, header);                      break;
            case '\b':      expirationTime       = SafeParcelReader.readLong(parcel, header);                          break;
            case '\t':      obfuscatedIdentifier = SafeParcelReader.createString(parcel, header);                      break;
            case '\n':      grantedScopes        = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);    break;
            case '\u000b':  logSessionId         = SafeParcelReader.createString(parcel, header);                      break;
            case '\f':      studentId            = SafeParcelReader.createString(parcel, header);                      break;
            default:        SafeParcelReader.skipUnknownField(parcel, header);                                         break;
         }
      }
      SafeParcelReader.ensureAtEnd(parcel, end);

      return new GoogleSignInAccount(
         versionCode,
         id,
         tokenId,
         email,
         displayName,
         photoUrl,
         serverAuthCode,
         expirationTime,
         obfuscatedIdentifier,
         grantedScopes,
         logSessionId,
         studentId
      );
   }

   @Override
   public Object[] newArray(int size) {
      return new GoogleSignInAccount[size];
   }
}
