/*
 * Wraps a single list of partition comment state changes for SOAP exchange. loadFromSoap records
 * the source and passes each child of a SoapObject to loadProperty, which converts the one
 * matching element through the envelope. getPropertyCount, getPropertyInfo and getProperty expose
 * that list as index 0, typed as a vector.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CommentStateChange extends AttributeContainer implements KvmSerializable, Serializable {
	public ArrayOfPartitionCommentStateChange PartitionStateChange;

	private transient Object originalSource;

	public Object getOriginalXmlSource() {
		return originalSource;
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			Object value = PartitionStateChange;
			// An unset list is returned as SoapPrimitive.NullSkip so that it is left out on
			// output; any other index yields null.
			return value == null ? SoapPrimitive.NullSkip : value;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "PartitionStateChange";
			info.namespace = "https://services.caldeto.com/TC2/";
		}

	}

	public void loadFromSoap(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		if (source == null)
			return;
		AttributeContainer soap = (AttributeContainer) source;
		originalSource = soap;

		if (source instanceof SoapObject) {
			SoapObject soapobj = (SoapObject) source;

			int len = soapobj.properties.size();

			for (int i = 0; i < len; i++) {
				PropertyInfo info = soapobj.getPropertyInfo(i);

				loadProperty(info, soapobj, envelope);
			}

			return;

		}

	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	public boolean loadProperty(PropertyInfo info, SoapObject soapObj,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		if (info.name.equals("PartitionStateChange")) {
			if (obj != null) {
				// The envelope converts the raw child to the list type. A null child leaves the
				// field unchanged but still returns true, and any other name returns false.
				PartitionStateChange = (ArrayOfPartitionCommentStateChange) envelope
						.get(obj, ArrayOfPartitionCommentStateChange.class,
								false);
			}
			return true;

		}
		return false;

	}
}
