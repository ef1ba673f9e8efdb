package app.api;

import cd.c_2;
import cd.e_2;
import cd.f_2;
import cd.k_2;
import cd.o_2;
import cd.t_2;

import com.zenrotia.bussimulator.indonesia.callbacks.CallbackAds;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackKategori;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackSettings;
import com.zenrotia.bussimulator.indonesia.models.Mod;

/**
 * Endpoints of the mod catalogue API.
 */
public interface ModApi {

    @k_2({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @f_2("api.php?get_subkate")
    ad.b_2<CallbackMod> getSubcategories(
            @t_2("page") int page,
            @t_2("count") int count,
            @t_2("filter") String filter,
            @t_2("order") String order);

    @k_2({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @f_2("api.php?get_kategori")
    ad.b_2<CallbackKategori> getCategories();

    @k_2({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @f_2("api.php?get_search")
    ad.b_2<CallbackMod> searchMods(
            @t_2("page") int page,
            @t_2("count") int count,
            @t_2("search") String search,
            @t_2("order") String order);

    @k_2({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @f_2("api.php?get_search_category")
    ad.b_2<CallbackKategori> searchCategories(
            @t_2("search") String search);

    @k_2({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @f_2("api.php?get_category_details")
    ad.b_2<CallbackMod> getCategoryMods(
            @t_2("page") int page,
            @t_2("count") int count,
            @t_2("id") String id,
            @t_2("filter") String filter,
            @t_2("order") String order);

    @k_2({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @f_2("api.php?get_ads")
    ad.b_2<CallbackAds> getAds();

    @k_2({"Cache-Control: max-age=0",
            "Data-Agent: BUSSID"})
    @f_2("api.php?get_settings")
    ad.b_2<CallbackSettings> getSettings();

    @e_2
    @o_2("api.php?update_view")
    ad.b_2<Mod> updateView(
            @c_2("id") String id);

    @e_2
    @o_2("api.php?update_download")
    ad.b_2<Mod> updateDownload(
            @c_2("id") String id);
}
