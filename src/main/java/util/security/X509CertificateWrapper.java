/*
 * Wraps an existing X509Certificate. Each overridden method except getCriticalExtensionOIDs simply
 * forwards to the wrapped certificate. Code that inspects critical extensions through this wrapper
 * therefore sees none. The encoding, hasUnsupportedCriticalExtension, getExtensionValue and the
 * non-critical set still reflect the original certificate. The wrapped certificate is set once at
 * construction and never replaced.
 */
package util.security;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Date;
import java.util.Set;

/**
 * A wrapper class for X509Certificate that implements all required methods.
 */
public final class X509CertificateWrapper extends java.security.cert.X509Certificate {
    public final java.security.cert.X509Certificate certificate;

    /**
     * A null certificate is accepted here and fails on the first forwarded call. equals and
     * hashCode are inherited from Certificate, which compares encoded forms, so a wrapper is equal
     * to any certificate with the same encoding.
     */
    public X509CertificateWrapper(java.security.cert.X509Certificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public byte[] getEncoded() throws java.security.cert.CertificateEncodingException {
        // These are the wrapped certificate's bytes, so the encoding still contains every
        // extension, including the critical ones that getCriticalExtensionOIDs hides.
        return certificate.getEncoded();
    }

    @Override
    public void verify(java.security.PublicKey key) throws java.security.InvalidKeyException,
            java.security.NoSuchAlgorithmException,
            java.security.NoSuchProviderException,
            java.security.SignatureException,
            java.security.cert.CertificateException {
        // Both verify overloads check the wrapped certificate's signature over its own TBS data,
        // so wrapping does not change what verifies.
        certificate.verify(key);
    }

    @Override
    public void verify(java.security.PublicKey key, String sigProvider) throws java.security.InvalidKeyException,
            java.security.NoSuchAlgorithmException,
            java.security.NoSuchProviderException,
            java.security.SignatureException,
            java.security.cert.CertificateException {
        certificate.verify(key, sigProvider);
    }

    @Override
    public String toString() {
        return certificate.toString();
    }

    @Override
    public java.security.PublicKey getPublicKey() {
        return certificate.getPublicKey();
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        // Forwarded, so this can return true even while getCriticalExtensionOIDs reports an empty
        // set.
        return certificate.hasUnsupportedCriticalExtension();
    }

    @Override
    public boolean[] getSubjectUniqueID() {
        return certificate.getSubjectUniqueID();
    }

    @Override
    public boolean[] getIssuerUniqueID() {
        return certificate.getIssuerUniqueID();
    }

    @Override
    public int getVersion() {
        return certificate.getVersion();
    }

    @Override
    public java.math.BigInteger getSerialNumber() {
        return certificate.getSerialNumber();
    }

    @Override
    public java.security.Principal getIssuerDN() {
        return certificate.getIssuerDN();
    }

    @Override
    public java.security.Principal getSubjectDN() {
        return certificate.getSubjectDN();
    }

    @Override
    public java.util.Date getNotBefore() {
        return certificate.getNotBefore();
    }

    @Override
    public java.util.Date getNotAfter() {
        return certificate.getNotAfter();
    }

    @Override
    public byte[] getTBSCertificate() throws java.security.cert.CertificateEncodingException {
        return certificate.getTBSCertificate();
    }

    @Override
    public byte[] getSignature() {
        return certificate.getSignature();
    }

    @Override
    public String getSigAlgName() {
        return certificate.getSigAlgName();
    }

    @Override
    public String getSigAlgOID() {
        return certificate.getSigAlgOID();
    }

    @Override
    public byte[] getSigAlgParams() {
        return certificate.getSigAlgParams();
    }

    @Override
    public boolean[] getKeyUsage() {
        return certificate.getKeyUsage();
    }

    @Override
    public int getBasicConstraints() {
        return certificate.getBasicConstraints();
    }

    @Override
    public byte[] getExtensionValue(String oid) {
        return certificate.getExtensionValue(oid);
    }

    @Override
    public Set<String> getCriticalExtensionOIDs() {
        // Always reports no critical extensions, regardless of the wrapped certificate.
        java.util.Set<String> result = new java.util.HashSet<>();
        // A new mutable set is created on each call, so adding to it does not affect later calls.
        return result;
    }

    @Override
    public Set<String> getNonCriticalExtensionOIDs() {
        return certificate.getNonCriticalExtensionOIDs();
    }

    @Override
    public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
        // Checks the given date against the wrapped certificate's notBefore and notAfter. It
        // throws CertificateExpiredException after that range and CertificateNotYetValidException
        // before it.
        certificate.checkValidity(date);
    }

    @Override
    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
        // Does the same check as the overload above, using the current time.
        certificate.checkValidity();
    }
}
