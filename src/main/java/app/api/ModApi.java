/*
 * Declares the catalogue calls that Retrofit turns into HTTP requests against one api.php script.
 * A bare query key in each path picks the action, and the arguments follow as further query values
 * or as form fields. The GET calls read back wrapper types holding lists, ads or settings. The two
 * POST calls send a mod id as form data and read back a Mod.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.zenrotia.bussimulator.indonesia.callbacks.CallbackAds;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackKategori;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackSettings;
import com.zenrotia.bussimulator.indonesia.models.Mod;

/**
 * Endpoints of the mod catalogue API.
 */
public interface ModApi {

    /**
     * Query values follow the action key, so page 2 and count 10 give
     * api.php?get_subkate&page=2&count=10 plus filter and order; Retrofit leaves a null filter or
     * order out of the URL. max-age=0 asks caches on the path to revalidate.
     */
    @Headers({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @GET("api.php?get_subkate")
    Call<CallbackMod> getSubcategories(
            @Query("page") int page,
            @Query("count") int count,
            @Query("filter") String filter,
            @Query("order") String order);

    @Headers({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @GET("api.php?get_kategori")
    Call<CallbackKategori> getCategories();

    @Headers({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @GET("api.php?get_search")
    Call<CallbackMod> searchMods(
            @Query("page") int page,
            @Query("count") int count,
            @Query("search") String search,
            @Query("order") String order);

    /**
     * Unlike searchMods, it has no page or count and returns categories rather than mods.
     */
    @Headers({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @GET("api.php?get_search_category")
    Call<CallbackKategori> searchCategories(
            @Query("search") String search);

    /**
     * The id goes out as a string query value, next to the same paging, filter and order keys as
     * getSubcategories.
     */
    @Headers({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @GET("api.php?get_category_details")
    Call<CallbackMod> getCategoryMods(
            @Query("page") int page,
            @Query("count") int count,
            @Query("id") String id,
            @Query("filter") String filter,
            @Query("order") String order);

    @Headers({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @GET("api.php?get_ads")
    Call<CallbackAds> getAds();

    @Headers({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @GET("api.php?get_settings")
    Call<CallbackSettings> getSettings();

    /**
     * The id goes in the request body as id=value, and neither POST call carries the headers set
     * on the GET calls.
     */
    @FormUrlEncoded
    @POST("api.php?update_view")
    Call<Mod> updateView(
            @Field("id") String id);

    @FormUrlEncoded
    @POST("api.php?update_download")
    Call<Mod> updateDownload(
            @Field("id") String id);
}
