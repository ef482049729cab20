/*
 * Adds three elements to the WebMethodResults SOAP result: a UserManagementOptions object, an
 * ArrayOfUserListDetail list and an urgent sync count. Every index check is relative to
 * super.getPropertyCount(), which puts these three directly after the base properties and hands
 * lower indexes to the base class. Parsing runs through loadFromSoap, which delegates to the base,
 * and through loadProperty, which claims the three element names and passes any other name to the
 * base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class UserListResults extends WebMethodResults implements Serializable{

	public UserManagementOptions UserManagementOptions;

	public ArrayOfUserListDetail Users;

	public Integer UrgentSyncCount = 0;

	@Override
	public Object getProperty(int index) {
	    // With a base count of n, index n is the options object, n+1 the user list and n+2 the
	    // count. If the base reports 4 properties, indexes 4, 5 and 6 are served here and 0 to 3
	    // fall through to super.getProperty.
	    if (index == super.getPropertyCount() ){
	        return UserManagementOptions != null ? UserManagementOptions : SoapPrimitive.NullSkip;
	    }
	    if (index == super.getPropertyCount() + 1){
	        return Users != null ? Users : SoapPrimitive.NullSkip;
	    }
	    if (index == super.getPropertyCount() + 2) {
	        return UrgentSyncCount;
	    }		
	    return super.getProperty(index);
	}
	
	@Override
	public int getPropertyCount() {
		// Must stay in step with the three index checks in getProperty and getPropertyInfo.
		return super.getPropertyCount() + 3;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	    if (index == super.getPropertyCount()) {
	        info.type = UserManagementOptions.class;
	        info.name = "UserManagementOptions";
	        info.namespace= "https://services.example/TC2/";
	    }else
	    if (index == super.getPropertyCount() + 1){
	        info.type = PropertyInfo.VECTOR_CLASS;
	        info.name = "Users";
	        info.namespace = "https://services.example/TC2/";
	    } else
	    if(index == super.getPropertyCount() + 2) {
		info.type = PropertyInfo.INTEGER_CLASS;
		info.name = "UrgentSyncCount";
		info.namespace = "https://services.example/TC2/";
	}
	super.getPropertyInfo(index, properties, info);
	}
	
	@Override
	public void setProperty(int index, Object value) {
	}
	
	@Override
	public void loadFromSoap(Object container, ExtendedSoapSerializationEnvelope __envelope) {
	    if (container == null)
		 return;

		// The cast throws ClassCastException for a container that is not an AttributeContainer,
		// before the base class ever sees it.
		AttributeContainer attributeContainer = ((AttributeContainer)container);
		super.loadFromSoap(container, __envelope);
	}
	
	@Override
	public boolean loadProperty(PropertyInfo __info, SoapObject __props, ExtendedSoapSerializationEnvelope __envelope) {
	    Object obj = __info.value;
	    if (__info.name.equals("UserManagementOptions")) {
		 if (obj != null) {
		     this.UserManagementOptions = (UserManagementOptions) __envelope.get(obj, UserManagementOptions.class, false);
		 }
		 return true;
	    }else
	    if (__info.name.equals("Users")){
	        if (obj != null) {
	            this.Users = (ArrayOfUserListDetail) __envelope.get(obj, ArrayOfUserListDetail.class, false);
	        }
	    } else	
		if(__info.name.equals("UrgentSyncCount")) { 
			if(obj != null) { 
				if(obj instanceof SoapPrimitive){
					// A SoapPrimitive is converted through MiscUtils.parseInteger, an Integer is
					// taken directly, and any other type leaves the previous count in place.
					SoapPrimitive soapPrimitive = (SoapPrimitive)obj; if(soapPrimitive.toString()!=null){UrgentSyncCount = MiscUtils.parseInteger(soapPrimitive); }
				}else if(obj instanceof Integer){UrgentSyncCount = (Integer)obj;
				} 
			} return true;
		}else return super.loadProperty(__info, __props, __envelope);
		return true;
	}
}
