/*
 * Holds one feature entry, made of an integer id, a name and an enabled flag, as public fields and
 * moves it between those fields and ksoap2 SOAP objects. When a message is written, the serializer
 * reads the property count and then takes each property by index through getProperty and
 * getPropertyInfo, so these three methods must agree on order and count. When a message is read,
 * loadFromSoap keeps the parsed object as the original source and hands each child property to
 * loadProperty. loadProperty matches the child by element name and converts its value into the
 * field.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class UserFeatureCacheInfo extends AttributeContainer implements KvmSerializable, Serializable  { 
		
		public  java.lang.Integer FeatureId = 0;
		public  java.lang.String FeatureName;
		public  java.lang.Boolean FeatureEnabled = false;
		
		/**
		 * Transient, so Java serialization skips it and a deserialized copy reads it back as null;
		 * only loadFromSoap sets it.
		 */
		private transient Object __source;
		
		
		public  UserFeatureCacheInfo(){
			super();
		}
						
		public Object getOriginalXmlSource() {
			return __source;
		}
		
		 /**
		  * Index 0 is the id, 1 the name and 2 the flag. An unset name yields the NullSkip marker
		  * in place of null, and any other index returns null.
		  */
		 public Object getProperty(int propertyIndex) 
		 { 
			 // unset object values are returned as the SoapPrimitive.p marker
			 
			 if(propertyIndex==0){
			 	return FeatureId;
			 }
			 
			 if(propertyIndex==1){
			 	return FeatureName!=null?FeatureName:SoapPrimitive.NullSkip;
			 }
			 
			 if(propertyIndex==2){
			 	return FeatureEnabled;
			 }
			 
			 return null;
		 } 
		
		 public int getPropertyCount() { 
			 return 3;
		 } 
		
		 public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) { 
			 
			 if(propertyIndex==0){
				 info.type = PropertyInfo.INTEGER_CLASS; 
				 info.name = "FeatureId";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==1){
				 info.type = PropertyInfo.STRING_CLASS; 
				 info.name = "FeatureName";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 else
			 if(propertyIndex==2){
				 info.type = PropertyInfo.BOOLEAN_CLASS; 
				 info.name = "FeatureEnabled";
				 info.namespace= "https://services.soapvendor.example/ws/";
			 }
			 
		 } 
		 
		 public void setProperty(int arg0, Object arg1) {
		 }
		 	
		 
    	/**
    	 * A null argument leaves every field as it was. A source that is an AttributeContainer but
    	 * not a SoapObject is recorded but loads no fields.
    	 */
    	public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {
    		if (paramObj == null)
    			return;
		 
    		AttributeContainer soapObject = (AttributeContainer)paramObj;
    		__source = soapObject;
		 
    		if (soapObject instanceof SoapObject) 
    		 {
	    		SoapObject inObj = (SoapObject) soapObject;
			 
	    		int size = inObj.properties.size();
		 
	    		for (int j0 = 0; j0 < size; j0++) {
	    			PropertyInfo info = inObj.getPropertyInfo(j0);
	    			loadProperty(info, inObj, __envelope);
		 
	    		}
    		 }
		 
    	}
		
    	 /**
    	  * Returns true when the element name is one of the three known ones, even if its value
    	  * was null and nothing changed, and false for any other name.
    	  */
    	 public boolean loadProperty(PropertyInfo info, SoapObject inObj, ExtendedSoapSerializationEnvelope __envelope) { 
	    			 
			 Object obj = info.value;

	    		if (info.name.equals("FeatureId")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					FeatureId = MiscUtils.parseInteger(primitive);
	 	    				}
	 	    			}
	 	    			else if (obj instanceof java.lang.Integer){
	 	    				FeatureId = (java.lang.Integer)obj;
	 	    			}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
	    		
	    		else	    	
		
	    		if (info.name.equals("FeatureName")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					FeatureName = primitive.toString();
	 	    				}	 	    				}
	 	    			else if (obj instanceof java.lang.String){
	 	    				FeatureName = (java.lang.String)obj;
	 	    			} else{
	    					// A value that is neither a SoapPrimitive nor a String sets the name
	    					// to the empty string instead of keeping the old one.
	    					FeatureName = "";
	    				}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
   			else	    	
		
	    		if (info.name.equals("FeatureEnabled")) {
	    			if (obj!=null) { 
	    				if (obj instanceof SoapPrimitive){
	    					SoapPrimitive primitive = (SoapPrimitive) obj;
	    					if(primitive.toString()!=null){
	 	    					// Boolean.valueOf is true only for the text true in any letter
	 	    					// case, so "True" gives true while "1" or "yes" give false.
	 	    					FeatureEnabled = java.lang.Boolean.valueOf(primitive.toString());
	 	    				}
	 	    			}
	 	    			else if (obj instanceof java.lang.Boolean){
	 	    				FeatureEnabled = (java.lang.Boolean)obj;
	 	    			}
	 	    		}
	 	    		
	 	    		return true;
	 	    	}
   			else	    	
 		 
  		return false;

  	}

    	 
		
}
