package app.api;

import app.support.AppConstants;
import corona.tracking.system.SplashScreen;

public class ServiceFactory {

    public static ApiService createService() {
        // RetrofitClient reads the base URL from AppConstants.baseUrl, so it must be set first.
        AppConstants.baseUrl = SplashScreen.baseURL();
        RetrofitClient retrofitClient = new RetrofitClient();
        return retrofitClient.getService();
    }
}
