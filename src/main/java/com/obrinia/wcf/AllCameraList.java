/*
 * Holds six device lists as a KvmSerializable object. Properties 0 to 5 are, in order, CameraList,
 * RSICameraList, PartnerCameraList, ElleFenList, MotionViewerList and DoorBellList, all in one
 * namespace. getProperty and getPropertyInfo describe these for serialization, and both must keep
 * the same index order. For a SoapObject, loadFromSoap passes each child property to loadProperty,
 * which picks the field by element name and converts the value with envelope.get.
 * getOriginalXmlSource returns the container that loadFromSoap last received.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AllCameraList extends AttributeContainer implements KvmSerializable, Serializable  {

	/**
	 * The last container passed to loadFromSoap; it is transient, so Java serialization leaves it
	 * out.
	 */
	private transient Object __source;
	
	public CameraList CameraList;

	public RSICameraList RSICameraList;

	public PartnerCameraList PartnerCameraList;

	public ElleFenList ElleFenList;

	public MotionViewerCameraList MotionViewerList;

	public HoneywellHomeDoorbellList DoorBellList;

	/**
	 * Index-based writes are ignored; the fields are filled by loadProperty.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
	}

	public Object getOriginalXmlSource()
	{
		return this.__source;
	}

	@Override
	public Object getProperty(int index)
	{
		if (0 ==  index) { 
			Object obj = this.CameraList;
			// Each null field is returned as SoapPrimitive.NullSkip instead of null.
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}

		if (1 ==  index) { 
			Object obj = this.RSICameraList;
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}

		if (2 ==  index) { 
			Object obj = this.PartnerCameraList;
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}

		if (3 ==  index) { 
			Object obj = this.ElleFenList;
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}

		if (4 ==  index) { 
			Object obj = this.MotionViewerList;
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}

		if (5 ==  index) { 
			Object obj = this.DoorBellList;
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}
		// Any index outside 0 to 5 gives null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable __ht, PropertyInfo info)
	{
		// Each name set here must equal the string that loadProperty matches; for example, index 4
		// uses MotionViewerList although its type is MotionViewerCameraList. An unknown index
		// leaves info untouched.
		if (index == 0) {
			info.type = CameraList.class;
			info.name = "CameraList";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 1) {
			info.type = RSICameraList.class;
			info.name = "RSICameraList";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 2) {
			info.type = PartnerCameraList.class;
			info.name = "PartnerCameraList";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 3) {
			info.type = ElleFenList.class;
			info.name = "ElleFenList";
			info.namespace = "https://services.caldeto.com/TC2/";
			return;
		} else if (index == 4) {
			info.type = MotionViewerCameraList.class;
			info.name = "MotionViewerList";
			info.namespace = "https://services.caldeto.com/TC2/";
			return;
		} else if (index == 5) {
			info.type = HoneywellHomeDoorbellList.class;
			info.name = "DoorBellList";
			info.namespace = "https://services.caldeto.com/TC2/";
			return;
		}
	}

	
	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (paramSoapObject == null)
			return;
		AttributeContainer soapObject = (AttributeContainer) paramSoapObject;
		// The source is kept even when it is not a SoapObject and no properties are loaded.
		this.__source = soapObject;

		if (soapObject instanceof SoapObject) {
			SoapObject ps = (SoapObject) soapObject;
			// The count is read once before the loop, and each child's PropertyInfo is looked up
			// by position.
			int size = ps.properties.size();
			for (int i = 0; i < size; i++) {
				PropertyInfo info = ps.getPropertyInfo(i);
				loadProperty(info, ps, envelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo info, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		// Matching is by exact, case-sensitive element name. A matched name returns true even when
		// its value is null, which leaves the field unchanged.
		if (info.name.equals("CameraList")) {
			if (obj != null) {
				this.CameraList = ((CameraList)envelope.get(obj, CameraList.class, false));
			}
			return true;
		}
		if (info.name.equals("RSICameraList")) {
			if (obj != null) {
				this.RSICameraList = ((RSICameraList)envelope.get(obj, RSICameraList.class, false));
			}
			return true;
		} 
		if (info.name.equals("PartnerCameraList")) {
			if (obj != null) {
				this.PartnerCameraList = ((PartnerCameraList)envelope.get(obj, PartnerCameraList.class, false));
			}
			return true;
		} 
		if (info.name.equals("ElleFenList")) {
			if (obj != null) {
				this.ElleFenList = ((ElleFenList)envelope.get(obj, ElleFenList.class, false));
			}
			return true;
		} 
		if (info.name.equals("MotionViewerList")) {
			if (obj != null) {
				this.MotionViewerList = ((MotionViewerCameraList)envelope.get(obj, MotionViewerCameraList.class, false));
			}
			return true;
		} 
		if (info.name.equals("DoorBellList")) {
			if (obj != null) {
				this.DoorBellList = ((HoneywellHomeDoorbellList)envelope.get(obj, HoneywellHomeDoorbellList.class, false));
			}
			return true;
		} 
		else return false;

	}

}
