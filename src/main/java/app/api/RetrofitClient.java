/*
 * Builds the ApiService over an OkHttp client that uses a TLS 1.2 context, 120-second connect and
 * read timeouts and connection retry, with a lenient Gson that reads dates as yyyy-MM-dd HH:mm:ss.
 * ServiceFactory sets AppConstants.baseUrl before construction.
 */
package app.api;

import app.support.AppConstants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private ApiService service;
    /**
     * Static and built only while null, so each later instance reuses the first Retrofit with its
     * first base URL and client, and the client built in a later constructor is discarded.
     */
    private static Retrofit retrofit;

    public RetrofitClient() {

        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments select the default key managers, trust managers and random source.
            sslContext.init(null, null, null);
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .readTimeout(120, TimeUnit.SECONDS)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(sslContext.getSocketFactory())
                    .build();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(AppConstants.baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(httpClient)
                        .build();
            }

            service = retrofit.create(ApiService.class);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    public ApiService getService() { return service; }
}
