package app.network;

import com.obrinia.wcf.svcTC2APISoap;

/**
 * @Description SOAP client based on the generated svcTC2APISoap service
 **/

public final class SoapApiClient extends svcTC2APISoap {

}
