package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.a_2;
import org.ksoap2.serialization.g_2;
import org.ksoap2.serialization.k_2;
import org.ksoap2.serialization.l_2;
import org.ksoap2.serialization.m_2;

/**
 * Six properties at indices 0 to 5. getProperty, getPropertyInfo and loadProperty must keep the
 * same order and element names.
 */
public class AllCameraList extends a_2 implements g_2, Serializable  {

	/**
	 * Not serialized with the object; loadFromSoap sets it.
	 */
	private transient Object __source;
	
	public CameraList CameraList;

	public RSICameraList RSICameraList;

	public PartnerCameraList PartnerCameraList;

	public ElleFenList ElleFenList;

	public MotionViewerCameraList MotionViewerList;

	public HoneywellHomeDoorbellList DoorBellList;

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
			// Each null field is returned as m_2.p instead of null.
			return (obj == null) ? m_2.p : obj;
		}

		if (1 ==  index) { 
			Object obj = this.RSICameraList;
			return (obj == null) ? m_2.p : obj;
		}

		if (2 ==  index) { 
			Object obj = this.PartnerCameraList;
			return (obj == null) ? m_2.p : obj;
		}

		if (3 ==  index) { 
			Object obj = this.ElleFenList;
			return (obj == null) ? m_2.p : obj;
		}

		if (4 ==  index) { 
			Object obj = this.MotionViewerList;
			return (obj == null) ? m_2.p : obj;
		}

		if (5 ==  index) { 
			Object obj = this.DoorBellList;
			return (obj == null) ? m_2.p : obj;
		}
		// Indices outside 0 to 5 return null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable __ht, k_2 info)
	{
		// An index outside 0 to 5 leaves info unchanged.
		if (index == 0) {
			info.q = CameraList.class;
			info.m = "CameraList";
			info.n = "https://services.caldeto.com/TC2/";
		} else if (index == 1) {
			info.q = RSICameraList.class;
			info.m = "RSICameraList";
			info.n = "https://services.caldeto.com/TC2/";
		} else if (index == 2) {
			info.q = PartnerCameraList.class;
			info.m = "PartnerCameraList";
			info.n = "https://services.caldeto.com/TC2/";
		} else if (index == 3) {
			info.q = ElleFenList.class;
			info.m = "ElleFenList";
			info.n = "https://services.caldeto.com/TC2/";
			return;
		} else if (index == 4) {
			info.q = MotionViewerCameraList.class;
			info.m = "MotionViewerList";
			info.n = "https://services.caldeto.com/TC2/";
			return;
		} else if (index == 5) {
			info.q = HoneywellHomeDoorbellList.class;
			info.m = "DoorBellList";
			info.n = "https://services.caldeto.com/TC2/";
			return;
		}
	}

	
	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (paramSoapObject == null)
			return;
		a_2 soapObject = (a_2) paramSoapObject;
		// The source is kept even when it is not an l_2 and no properties are loaded.
		this.__source = soapObject;

		if (soapObject instanceof l_2) {
			l_2 ps = (l_2) soapObject;
			// Every child entry is offered to loadProperty. Unknown names are skipped because
			// loadProperty returns false.
			int size = ps.o.size();
			for (int i = 0; i < size; i++) {
				k_2 info = ps.g(i);
				loadProperty(info, ps, envelope);
			}
		}
	}

	/**
	 * Matches by element name, not position. The last two element names, MotionViewerList and
	 * DoorBellList, differ from their type names.
	 */
	public boolean loadProperty(k_2 info, l_2 soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.p;
		if (info.m.equals("CameraList")) {
			// A null value still counts as handled and leaves the field unchanged.
			if (obj != null) {
				this.CameraList = ((CameraList)envelope.get(obj, CameraList.class, false));
			}
			return true;
		}
		if (info.m.equals("RSICameraList")) {
			if (obj != null) {
				this.RSICameraList = ((RSICameraList)envelope.get(obj, RSICameraList.class, false));
			}
			return true;
		} 
		if (info.m.equals("PartnerCameraList")) {
			if (obj != null) {
				this.PartnerCameraList = ((PartnerCameraList)envelope.get(obj, PartnerCameraList.class, false));
			}
			return true;
		} 
		if (info.m.equals("ElleFenList")) {
			if (obj != null) {
				this.ElleFenList = ((ElleFenList)envelope.get(obj, ElleFenList.class, false));
			}
			return true;
		} 
		if (info.m.equals("MotionViewerList")) {
			if (obj != null) {
				this.MotionViewerList = ((MotionViewerCameraList)envelope.get(obj, MotionViewerCameraList.class, false));
			}
			return true;
		} 
		if (info.m.equals("DoorBellList")) {
			if (obj != null) {
				this.DoorBellList = ((HoneywellHomeDoorbellList)envelope.get(obj, HoneywellHomeDoorbellList.class, false));
			}
			return true;
		} 
		else return false;

	}

}
