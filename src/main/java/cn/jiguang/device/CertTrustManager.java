/*
 * Acts as both the X509 trust manager and the hostname verifier for TLS connections. A server
 * chain is trusted only if a platform trust manager, built around one certificate embedded in the
 * string table, accepts it. The constructor parses that certificate, stores it in an in-memory key
 * store and keeps the first X509 trust manager the factory produces. checkServerTrusted first
 * rejects empty chains and out-of-date leaf certificates, then delegates to that trust manager.
 * Hostname checks go to the platform default verifier unless the static strict flag is set.
 */
package cn.jiguang.device;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import cn.jpush.android.helper.Logger;
import cn.jiguang.cache.StringDecoder;

public final class CertTrustManager implements X509TrustManager, HostnameVerifier {
	private static final String[] strings;

	// Decodes the obfuscated string table
	static {
		// Each entry is XORed character by character with a key that cycles through five values by
		// position, then passed to StringDecoder; the results fill the table that every method
		// below reads.
		String[] encoded = {"", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 5) {
					case 0:
						key = 102;
						break;
					case 1:
						key = 26;
						break;
					case 2:
						key = 24;
						break;
					case 3:
						key = 106;
						break;
					default:
						key = 79;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			decoded[n] = StringDecoder.decode(chars);
		}
		strings = decoded;
	}
	
	/**
	 * Stays null if any constructor step throws, because the exception is only printed.
	 */
	private X509TrustManager defaultTrustManager;
	
	/**
	 * Shared by every instance; while it is true, verify rejects every host.
	 */
	public static boolean strict = false;
	public CertTrustManager() {
		try {
			CertificateFactory cf = CertificateFactory.getInstance(strings[4]);

			//이 장소에 tls에 리용된 인증서를 넣는다.
			InputStream bksfile = new ByteArrayInputStream( strings[6].getBytes() ) ;
					
			// The certificate text is turned into bytes with the platform default charset and
			// parsed as a single certificate by the factory type named in the table.
			X509Certificate ca = (X509Certificate) cf.generateCertificate(bksfile);
			

			bksfile.close();

			KeyStore.Entry entry = new KeyStore.TrustedCertificateEntry(ca);

			// Create a KeyStore containing our trusted CAs
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null input creates an empty key store, and that must happen before any
			// entry can be set.
			keyStore.load(null, null);
			keyStore.setEntry(strings[5], entry, null);

			// Create a TrustManager that trusts the CAs in our KeyStore
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			// Initialising the factory with this store makes the resulting trust managers use the
			// embedded certificate as their only trust anchor.
			tmf.init(keyStore);
			// Filter the initialized TrustManagers to the X509TrustManager we want.
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					defaultTrustManager = (X509TrustManager) tm;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] arg0, String arg1) {
		// Client certificates are not checked.
		Logger.debug(strings[1], strings[3]);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		Logger.debug(strings[1], strings[0]);
		// A null or empty chain is rejected before the leaf is read, so chain[0] cannot go out of
		// bounds.
		if (chain == null || chain.length == 0) {
			throw new CertificateException(strings[2]);
		}
		X509Certificate serverCert = chain[0];
		if (serverCert != null) {
			// Throws if the leaf certificate is expired or not yet valid at the current time,
			// before the chain itself is checked.
			serverCert.checkValidity();
		}
		// Verify the chain against the embedded trusted certificate
		if (defaultTrustManager == null) {
			throw new CertificateException("No trust manager available");
		}
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		Logger.debug(strings[1], strings[7]);
		return defaultTrustManager.getAcceptedIssuers();
	}

	@Override
	public boolean verify(String arg0, SSLSession arg1) {
		// The check short-circuits: while strict is true no host is accepted; otherwise the
		// platform default hostname verifier decides.
		return !strict && HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
	}
}
