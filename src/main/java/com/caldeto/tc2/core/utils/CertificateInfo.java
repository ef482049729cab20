package com.caldeto.tc2.core.utils;

/**
 * A camera certificate chain the app trusts: the brand it belongs to and the names of the raw
 * resources holding its root and intermediate certificates.
 */
public final class CertificateInfo {

    public final String brand;
    public final String rootResource;
    public final String intermediateResource;

    public CertificateInfo(String brand, String rootResource, String intermediateResource) {
        this.brand = brand;
        this.rootResource = rootResource;
        this.intermediateResource = intermediateResource;
    }
}
