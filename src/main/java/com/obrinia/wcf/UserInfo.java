/*
 * Carries a user record as public fields: name and password strings, locale, flags and codes, a
 * photo as raw bytes with its id and link, and four nested list objects. It maps those fields to
 * and from ksoap2 SOAP objects. For writing, getPropertyCount, getProperty and getPropertyInfo
 * describe seventeen properties by index 0 to 16, and the three methods must agree on order and
 * count. For reading, loadFromSoap walks the children of a parsed SoapObject, and loadProperty
 * assigns each child to the field whose element name it matches. Fields absent from the incoming
 * message keep their current values.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.kobjects.base64.Base64;
import unnamed.MiscUtils;

public class UserInfo extends AttributeContainer implements KvmSerializable, Serializable  { 
		
		/**
		 * Numeric and flag fields start at 0 or false rather than null, and getProperty returns
		 * them with no NullSkip check.
		 */
		public  java.lang.Long UserId = 0l;
		public  java.lang.String UserName;
		public  java.lang.String PassWord;
		public  java.lang.String FirstName;
		public  java.lang.String LastName;
		public  java.lang.Integer LocaleID = 0;
		public  java.lang.Boolean Enabled = false;
		/**
		 * The four list fields are converted by the envelope on load. getProperty returns them as
		 * objects, and getPropertyInfo declares them with OBJECT_CLASS.
		 */
		public  ArrayOfPhoneInfo PhoneList;
		public  ArrayOfEmailInfo EmailList;
		public  ArrayOfLocationInfoBasic_UserEnabled LocationList;
		public  ArrayOfUserFeatureCacheInfo FeatureInfo;
		public  java.lang.Integer ResultCode = 0;
		public  java.lang.Boolean ImageChanged = false;
		/**
		 * Held as raw bytes but sent as Base64 text: getProperty encodes it and getPropertyInfo
		 * declares it a string. On load, loadProperty turns the incoming value back into bytes
		 * through Helper.getBinary.
		 */
		public  byte[] Image;
		public  java.lang.Long ImageId = 0l;
		public  java.lang.String PhotoURL;
		public  java.lang.Integer AdminAccess = 0;
		
		/**
		 * Transient, so Java serialization skips it and a deserialized copy has no original source
		 * until loadFromSoap runs again.
		 */
		private transient Object __source;
		
		
		public  UserInfo(){
			super();
		}
						
		public Object getOriginalXmlSource() {
			return __source;
		}
		
		 /**
		  * Each index returns the field that getPropertyInfo names at the same index. Strings,
		  * lists and the image return the NullSkip marker in place of null when unset, and an
		  * index past 16 returns null.
		  */
		 public Object getProperty(int propertyIndex) 
		 { 
			 // unset object values are returned as the SoapPrimitive.p marker
			 
			 if(propertyIndex==0){
			 	return UserId;
			 }
			 
			 if(propertyIndex==1){
			 	return UserName!=null?UserName:SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==2){
			 	return PassWord!=null?PassWord:SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==3){
			 	return FirstName!=null?FirstName:SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==4){
			 	return LastName!=null?LastName:SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==5){
			 	return LocaleID;
			 }
			 
			 if(propertyIndex==6){
			 	return Enabled;
			 }
			 
			 if(propertyIndex==7){
			 	return PhoneList!=null?(ArrayOfPhoneInfo)PhoneList:SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==8){
			 	return EmailList!=null?(ArrayOfEmailInfo)EmailList:SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==9){
			 	return LocationList!=null?(ArrayOfLocationInfoBasic_UserEnabled)LocationList:SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==10){
			 	return FeatureInfo!=null?(ArrayOfUserFeatureCacheInfo)FeatureInfo:SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==11){
			 	return ResultCode;
			 }
			 
			 if(propertyIndex==12){
			 	return ImageChanged;
			 }
			 
			 if(propertyIndex==13){
			 	// Encodes a new Base64 string on every call; for example, a 3-byte image becomes 4
			 	// characters and a 4-byte image becomes 8 with padding.
			 	return Image!=null?Base64.encode(Image):SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==14){
			 	return ImageId;
			 }
			 
			 if(propertyIndex==15){
			 	return PhotoURL!=null?PhotoURL:SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==16){
			 	return AdminAccess;
			 }
			 
			 return null;
		 } 
		
		 /**
		  * Must equal the number of indexes handled by getProperty and getPropertyInfo, 0 through
		  * 16. Raising it without adding both branches hands the serializer null values and
		  * untouched infos.
		  */
		 public int getPropertyCount() { 
			 return 17;
		 } 
		
		 /**
		  * Fills the caller's PropertyInfo with the element type, name and namespace for one
		  * index. For an index outside 0 to 16 it leaves info as it was.
		  */
		 public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) { 
			 
			 if(propertyIndex==0){
				 info.type = PropertyInfo.LONG_CLASS; 
				 info.name = "UserId";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==1){
				 info.type = PropertyInfo.STRING_CLASS; 
				 info.name = "UserName";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==2){
				 info.type = PropertyInfo.STRING_CLASS; 
				 info.name = "PassWord";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==3){
				 info.type = PropertyInfo.STRING_CLASS; 
				 info.name = "FirstName";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==4){
				 info.type = PropertyInfo.STRING_CLASS; 
				 info.name = "LastName";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==5){
				 info.type = PropertyInfo.INTEGER_CLASS; 
				 info.name = "LocaleID";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==6){
				 info.type = PropertyInfo.BOOLEAN_CLASS; 
				 info.name = "Enabled";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==7){
				 info.type = PropertyInfo.OBJECT_CLASS; 
				 info.name = "PhoneList";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==8){
				 info.type = PropertyInfo.OBJECT_CLASS; 
				 info.name = "EmailList";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==9){
				 info.type = PropertyInfo.OBJECT_CLASS; 
				 info.name = "LocationList";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==10){
				 info.type = PropertyInfo.OBJECT_CLASS; 
				 info.name = "FeatureInfo";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==11){
				 info.type = PropertyInfo.INTEGER_CLASS; 
				 info.name = "ResultCode";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==12){
				 info.type = PropertyInfo.BOOLEAN_CLASS; 
				 info.name = "ImageChanged";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==13){
				 // Declared as a string because getProperty sends the image as Base64 text rather
				 // than as bytes.
				 info.type = PropertyInfo.STRING_CLASS; 
				 info.name = "Image";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==14){
				 info.type = PropertyInfo.LONG_CLASS; 
				 info.name = "ImageId";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==15){
				 info.type = PropertyInfo.STRING_CLASS; 
				 info.name = "PhotoURL";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==16){
				 info.type = PropertyInfo.INTEGER_CLASS; 
				 info.name = "AdminAccess";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 
		 } 
		 
		 public void setProperty(int arg0, Object arg1) {
		 }
		 	
		 
    	/**
    	 * A null argument changes nothing, and any other object that is not an AttributeContainer
    	 * throws ClassCastException at the cast. An AttributeContainer that is not a SoapObject is
    	 * kept as the source but fills no fields.
    	 */
    	public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {
    		if (paramObj == null)
    			return;
		 
    		AttributeContainer soapObject = (AttributeContainer)paramObj;
    		__source = soapObject;
		 
    		if (soapObject instanceof SoapObject) 
    		 {
	    		SoapObject inObj = (SoapObject) soapObject;
			 
	    		// Every child is visited in document order and the result of loadProperty is
	    		// ignored, so unknown elements are passed over and a repeated element overwrites
	    		// the earlier one.
	    		int size = inObj.properties.size();
		 
	    		for (int j0 = 0; j0 < size; j0++) {
	    			PropertyInfo info = inObj.getPropertyInfo(j0);
	    			loadProperty(info, inObj, __envelope);
		 
	    		}
    		 }
		 
    	}
		
    	 /**
    	  * Checks the names one after another and returns true once one matches, even when its
    	  * value is null and the field is left alone.
    	  */
    	 public boolean loadProperty(PropertyInfo info, SoapObject inObj, ExtendedSoapSerializationEnvelope __envelope) { 
	    			 
			 Object obj = info.value;

	    		if (info.name.equals("UserId")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					// Long.valueOf needs plain decimal text: "42" gives 42, while
	 	    					// empty or non-numeric text throws NumberFormatException out of
	 	    					// loadFromSoap.
	 	    					UserId = java.lang.Long.valueOf(primitive.toString());
	 	    				}
	 	    			}
	 	    			else if (obj instanceof java.lang.Long){
	 	    				UserId = (java.lang.Long)obj;
	 	    			}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
	    		
	    		else	    	
		
	    		if (info.name.equals("UserName")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					UserName = primitive.toString();
	 	    				}	 	    				}
	 	    			else if (obj instanceof java.lang.String){
	 	    				UserName = (java.lang.String)obj;
	 	    			} else{
	    					// Any value that is neither a SoapPrimitive nor a String sets the name
	    					// to the empty string instead of keeping the previous one.
	    					UserName = "";
	    				}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
   			else	    	
		
	    		if (info.name.equals("PassWord")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					PassWord = primitive.toString();
	 	    				}	 	    				}
	 	    			else if (obj instanceof java.lang.String){
	 	    				PassWord = (java.lang.String)obj;
	 	    			} else{
	    					PassWord = "";
	    				}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
   			else	    	
		
	    		if (info.name.equals("FirstName")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					FirstName = primitive.toString();
	 	    				}	 	    				}
	 	    			else if (obj instanceof java.lang.String){
	 	    				FirstName = (java.lang.String)obj;
	 	    			} else{
	    					FirstName = "";
	    				}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
   			else	    	
		
	    		if (info.name.equals("LastName")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					LastName = primitive.toString();
	 	    				}	 	    				}
	 	    			else if (obj instanceof java.lang.String){
	 	    				LastName = (java.lang.String)obj;
	 	    			} else{
	    					LastName = "";
	    				}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
   			else	    	
		
	    		if (info.name.equals("LocaleID")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					// Only primitive text or an Integer is accepted; a value of any
	 	    					// other type leaves LocaleID unchanged.
	 	    					LocaleID = MiscUtils.parseInteger(primitive);
	 	    				}
	 	    			}
	 	    			else if (obj instanceof java.lang.Integer){
	 	    				LocaleID = (java.lang.Integer)obj;
	 	    			}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
	    		
	    		else	    	
		
	    		if (info.name.equals("Enabled")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					// Boolean.valueOf gives true only for the text true in any letter
	 	    					// case, so "1" or "yes" set Enabled to false.
	 	    					Enabled = java.lang.Boolean.valueOf(primitive.toString());
	 	    				}
	 	    			}
	 	    			else if (obj instanceof java.lang.Boolean){
	 	    				Enabled = (java.lang.Boolean)obj;
	 	    			}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
			   	
	    		else	    	
			
	    		if (info.name.equals("PhoneList")) {
	    			if (obj!=null) { 
	    				// Nested lists are not parsed here: the envelope is asked for an
	    				// ArrayOfPhoneInfo built from the child value, and the result is cast to
	    				// that type. The email, location and feature lists follow the same
	    				// pattern.
	    				PhoneList = (ArrayOfPhoneInfo)__envelope.get(obj, ArrayOfPhoneInfo.class, false);
	    			}
	    			
	    			return true;
	    		}
			  	
	    		else	    	
			
	    		if (info.name.equals("EmailList")) {
	    			if (obj!=null) { 
	    				EmailList = (ArrayOfEmailInfo)__envelope.get(obj, ArrayOfEmailInfo.class, false);
	    			}
	    			
	    			return true;
	    		}
			  	
	    		else	    	
			
	    		if (info.name.equals("LocationList")) {
	    			if (obj!=null) { 
	    				LocationList = (ArrayOfLocationInfoBasic_UserEnabled)__envelope.get(obj, ArrayOfLocationInfoBasic_UserEnabled.class, false);
	    			}
	    			
	    			return true;
	    		}
			  	
	    		else	    	
			
	    		if (info.name.equals("FeatureInfo")) {
	    			if (obj!=null) { 
	    				FeatureInfo = (ArrayOfUserFeatureCacheInfo  )__envelope.get(obj, ArrayOfUserFeatureCacheInfo.class, false);
	    			}
	    			
	    			return true;
	    		}
			  	
	    		else	    	
			
	    		if (info.name.equals("ResultCode")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					ResultCode = MiscUtils.parseInteger(primitive);
	 	    				}
	 	    			}
	 	    			else if (obj instanceof java.lang.Integer){
	 	    				ResultCode = (java.lang.Integer)obj;
	 	    			}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
	    		
	    		else	    	
		
	    		if (info.name.equals("ImageChanged")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					ImageChanged = java.lang.Boolean.valueOf(primitive.toString());
	 	    				}
	 	    			}
	 	    			else if (obj instanceof java.lang.Boolean){
	 	    				ImageChanged = (java.lang.Boolean)obj;
	 	    			}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
			   	
	    		else	    	
			
	    		if (info.name.equals("Image")) {
	    			if (obj!=null) { 
	    				// Unlike the other fields, any non-null value goes straight to
	    				// Helper.getBinary with no type check, so that helper decides how the
	    				// value becomes bytes.
	    				Image = Helper.getBinary(obj, false);
	    			}
	    			
	    			return true;
	    		}
			  	
	    		else	    	
			
	    		if (info.name.equals("ImageId")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					// Parsed like UserId, so an ImageId of "7" becomes 7 and text that
	 	    					// is not a whole number throws.
	 	    					ImageId = java.lang.Long.valueOf(primitive.toString());
	 	    				}
	 	    			}
	 	    			else if (obj instanceof java.lang.Long){
	 	    				ImageId = (java.lang.Long)obj;
	 	    			}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
	    		
	    		else	    	
		
	    		if (info.name.equals("PhotoURL")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					PhotoURL = primitive.toString();
	 	    				}	 	    				}
	 	    			else if (obj instanceof java.lang.String){
	 	    				PhotoURL = (java.lang.String)obj;
	 	    			} else{
	    					PhotoURL = "";
	    				}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
   			else	    	
		
	    		if (info.name.equals("AdminAccess")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					// This is the last name in the chain, so an element matching none
	 	    					// of the seventeen names falls through to return false.
	 	    					AdminAccess = MiscUtils.parseInteger(primitive);
	 	    				}
	 	    			}
	 	    			else if (obj instanceof java.lang.Integer){
	 	    				AdminAccess = (java.lang.Integer)obj;
	 	    			}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
	    		
	    		else	    	
 		 
  		return false;

  	}

    	 
		
}
