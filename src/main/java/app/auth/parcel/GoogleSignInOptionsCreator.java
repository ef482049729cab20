package app.auth.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;

import safeparcel.SafeParcelReader;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {

   @Override
   public Object createFromParcel(Parcel parcel) {
      int             versionCode    = 0;
      ArrayList<Scope>                  scopes   = null;
      Account                            account = null;
      boolean includeIdToken                     = false;
      boolean serverAuthCode                     = false;
      boolean forceCodeForRefreshToken           = false;
      String  serverClientId                     = null;
      String  extraString                        = null;
      ArrayList<GoogleSignInOptionsExtensionParcelable> extensions = null;
      String  finalString                        = null;
      
      int end = SafeParcelReader.validateObjectHeader(parcel);
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch ((char) header) {
            case '\u0001':  versionCode              = SafeParcelReader.readInt(parcel, header);                                                       break;
            case '\u0002':  scopes                   = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);                                break;
            case '\u0003':  account                  = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);                             break;
            case '\u0004':  includeIdToken           = SafeParcelReader.readBoolean(parcel, header);                                                   break;
            case '\u0005':  serverAuthCode           = SafeParcelReader.readBoolean(parcel, header);                                                   break;
            case '\u0006':  forceCodeForRefreshToken = SafeParcelReader.readBoolean(parcel, header);                                                   break;
            case '\u0007':  serverClientId           = SafeParcelReader.createString(parcel, header);                                                  break;
            case '\b':      extraString              = SafeParcelReader.createString(parcel, header);                                                  break;
            case '\t':      extensions               = SafeParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR); break;
            case '\n':      finalString              = SafeParcelReader.createString(parcel, header);                                                  break;
            default:        SafeParcelReader.skipUnknownField(parcel, header);                                                                         break;
         }
      }
      SafeParcelReader.ensureAtEnd(parcel, end);

      // Static default options, read but not used here
      GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.x;
      HashMap extensionMap = new HashMap();

      if (extensions != null) {
         for (GoogleSignInOptionsExtensionParcelable googleSignInOptionsExtensionParcelable : extensions) {
            extensionMap.put(Integer.valueOf(googleSignInOptionsExtensionParcelable.n), googleSignInOptionsExtensionParcelable);
         }
      }

      return new GoogleSignInOptions(
         versionCode,
         scopes,
         account,
         includeIdToken,
         serverAuthCode,
         forceCodeForRefreshToken,
         serverClientId,
         extraString,
         extensionMap,
         finalString
      );
   }

   @Override
   public Object[] newArray(int size) {
      return new GoogleSignInOptions[size];
   }
}
