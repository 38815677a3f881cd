/*
 * Lazily makes one shared RetrofitUtil. Each getRetrofit call builds a Retrofit for the given base
 * URL with its own OkHttp client, plain-text and Gson converters, and an RxJava call adapter.
 */
package com.lansarix.game.color.cn.net;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.io.IOException;

/**
 * Builds the Retrofit behind RequestHelper. A system property "server.url" (ending with '/'), when given,
 * replaces the fixed base URL; it is read on every request, so it may be set or changed after RequestHelper
 * has been made. Without it the code's own address stays.
 */
public class RetrofitUtil {

	public static final String SERVER_URL_PROPERTY = "server.url";

	private static RetrofitUtil instance;

	public synchronized static RetrofitUtil getInstance() {
		if (instance == null) {
			instance = new RetrofitUtil();
		}
		return instance;
	}

	public Retrofit getRetrofit(String baseUrl) {
		// HttpUrl.get normalises the base, for example by adding a slash after a bare host, so the
		// prefix test below compares against the same text OkHttp gives request URLs. An invalid
		// URL throws here.
		final String base = HttpUrl.get(baseUrl).toString();
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new Interceptor() {
					@Override
					public Response intercept(Chain chain) throws IOException {
						Request request = chain.request();
						String server = System.getProperty(SERVER_URL_PROPERTY);
						String url = request.url().toString();
						// Requests outside the base, and every request while the property is unset
						// or empty, pass through untouched.
						if (server != null && server.length() > 0 && url.startsWith(base)) {
							if (!server.endsWith("/")) {
								server = server + "/";
							}
							// Only the base prefix is swapped, so path and query stay: a request
							// for base + "user/info?x=1" goes to server + "user/info?x=1".
							HttpUrl replaced = HttpUrl.get(server + url.substring(base.length()));
							request = request.newBuilder().url(replaced).build();
						}
						return chain.proceed(request);
					}
				})
				.build();
		// Converters are tried in the order added, so String responses are read as plain text by
		// Scalars and every other type falls through to Gson.
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(client)
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();
	}
}
