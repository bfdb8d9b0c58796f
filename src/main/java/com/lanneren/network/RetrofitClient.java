/*
 * Builds and caches one Retrofit instance whose OkHttp client adds credential and platform
 * headers, taken from a SessionManager, to each request. getClient rebuilds the instance whenever
 * the session's base URL differs from the one it was last built with, so a newly stored URL takes
 * effect on the next call. AuthInterceptor reads the token and username through RequestHeaders at
 * each request rather than once, so a login made after the client was built is still picked up.
 * createService then turns a Retrofit instance into an API interface.
 */
package com.lanneren.network;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lanneren.session.SessionManager;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

	/**
	 * Fallback token read only when the session holds none; set back to null after each request
	 * that passes through the interceptor returns.
	 */
	private static String pendingToken;

	private static Retrofit retrofit;

	/**
	 * Base URL the cached instance was built with; compared with the session's URL on every
	 * getClient call.
	 */
	private static String cachedBaseUrl = "";

	public static <S> S createService(Class<S> serviceClass, Retrofit retrofit) {
		return retrofit.create(serviceClass);
	}

	public static synchronized Retrofit getClient(final SessionManager sessionManager) {
		// Example: if the stored URL changes from A to B, equals fails, a new client is built for
		// B and the instance for A is replaced.
		if (retrofit == null || !cachedBaseUrl.equals(sessionManager.getBaseUrl())) {
			cachedBaseUrl = sessionManager.getBaseUrl();

			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			// Level NONE makes this interceptor write nothing to the log.
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

			OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
			// The certificate is checked against the host of the configured base URL
			okHttpClient.hostnameVerifier((hostname, session) -> {
				String urlHost = Uri.parse(sessionManager.getBaseUrl()).getHost();
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(urlHost, session);
			});
			// OkHttp runs application interceptors in the order added, so the auth headers are
			// already on the request when the logging interceptor sees it; Stetho, as a network
			// interceptor, sees the request as sent.
			okHttpClient.addInterceptor(new AuthInterceptor(new RequestHeaders(sessionManager)));
			okHttpClient.addInterceptor(loggingInterceptor);
			okHttpClient.addNetworkInterceptor(new StethoInterceptor());
			retrofit = new Retrofit.Builder()
				.baseUrl(sessionManager.getBaseUrl() + "/")
				.client(okHttpClient.build())
				.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
				.build();
		}
		return retrofit;
	}

	static class AuthInterceptor implements Interceptor {

		private final String tokenHeaderName = "X-Global_User-Token";

		private final String usernameHeaderName = "X-Global_User-UserName";

		private final String osNameHeaderName = "OSName";

		private final String contentTypeHeaderName = "Content-Type";

		private final String osVersionHeaderName = "OSVersion";

		RequestHeaders headers;

		public AuthInterceptor(RequestHeaders headers) {
			this.headers = headers;
		}

		@Override
		public Response intercept(Chain chain) throws IOException {
			Request originalRequest = chain.request();
			Request.Builder requestBuilder = originalRequest.newBuilder();

			// Credentials are only added when the request does not carry its own token
			if (headers.getAccessToken() != null && headers.getUsername() != null && TextUtils.isEmpty(originalRequest.header(tokenHeaderName))) {
				requestBuilder.addHeader(tokenHeaderName, headers.getAccessToken());
				requestBuilder.addHeader(usernameHeaderName, headers.getUsername());
			}
			// These three headers are added on every request, whether or not credentials were
			// added above.
			requestBuilder.addHeader(osNameHeaderName, headers.getOsName());
			requestBuilder.addHeader(osVersionHeaderName, headers.getOsVersion());
			requestBuilder.addHeader(contentTypeHeaderName, headers.getContentType());

			Response response = chain.proceed(requestBuilder.build());
			// Reached only when proceed returns; if it throws an IOException, pendingToken keeps
			// its value.
			pendingToken = null;
			return response;
		}
	}

	private static class RequestHeaders {

		private final String contentType = "application/json; charset=utf-8";

		private final String osName = "android";

		private String osVersion;

		private SessionManager session;

		public RequestHeaders(SessionManager session) {
			this.session = session;
			// SDK level is captured once per RequestHeaders, as a decimal string such as "33".
			osVersion = Integer.toString(Build.VERSION.SDK_INT);
		}

		public String getAccessToken() {
			// The session token wins; pendingToken is used only when the stored token is null, so
			// an empty stored token is still returned as is.
			return session.getAccessToken() != null ? session.getAccessToken() : pendingToken;
		}

		public String getOsVersion() {
			return osVersion;
		}

		public String getUsername() {
			return session.getUsername();
		}

		public String getContentType() {
			return contentType;
		}

		public String getOsName() {
			return osName;
		}
	}
}
