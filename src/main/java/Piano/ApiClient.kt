/*
 * Builds a Retrofit instance for a given base URL. It sits on an OkHttp client with a logging
 * interceptor and uses Gson to map JSON bodies.
 */
package Piano

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    private var retrofit: Retrofit? = null

    fun getClient(baseUrl: String): Retrofit {

        val logging = HttpLoggingInterceptor()
        // NONE level logs nothing about requests or responses.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(logging)
            .build()

        // Each call builds a new client and Retrofit instance and replaces the stored one.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()

        return retrofit as Retrofit
    }
}
