/*
 * Checks the data layer against the catalogue server: the API client's calls, the local page cache
 * in ModDatabase, and the number and date formats in FormatUtils. The API test reads each result
 * at once through execute().body() and compares it with records fetched by mod. Its last step
 * raises the server's counters.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertEquals;

import com.zenrotia.bussimulator.indonesia.callbacks.CallbackAds;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackKategori;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.api.ApiServiceFactory;
import app.api.ModApi;
import app.database.ModDatabase;
import app.util.FormatUtils;

public class DataTest extends AppTest {

    @Test
    public void eachApiCallIsAnsweredFromTheCatalogue() throws Exception {
        ModApi api = ApiServiceFactory.create();
        // Page 2 with 8 per page, most viewed first; count_total still reports all 28 mods.
        CallbackMod popular = api.getSubcategories(2, 8, "g.id != 'all'", "ORDER BY g.view_count DESC").execute().body();
        assertEquals(28, popular.count_total);
        assertEquals(8, popular.posts.size());
        // The reply's view count must match the server record with the same id.
        assertEquals(mod(Integer.parseInt(popular.posts.get(0).mod_id)).views, popular.posts.get(0).views);

        CallbackMod featured = api.getCategoryMods(1, 24, "1", "g.id != 'all'", "AND g.featured = 'yes' ORDER BY g.last_update DESC").execute().body();
        // count_total equals the page length, so every featured mod of category 1 fits in one page
        // of 24.
        assertEquals(featured.posts.size(), featured.count_total);
        for (Mod mod : featured.posts) {
            assertEquals("1", mod.kategori_id);
            assertEquals("yes", mod.featured);
        }
        // A page size of 100 returns all 28 mods.
        assertEquals(28, api.getSubcategories(1, 100, "g.id != 'all'", "ORDER BY RAND()").execute().body().posts.size());
        assertEquals("Jetbus SHD 2020", api.searchMods(1, 8, "jetbus", "ORDER BY g.id DESC").execute().body().posts.get(0).nama_mod);

        CallbackKategori categories = api.getCategories().execute().body();
        assertEquals(4, categories.categories.size());
        assertEquals("7", categories.categories.get(3).total_subkate);
        assertEquals("Livery", api.searchCategories("liv").execute().body().categories.get(0).kategori_name);

        CallbackAds ads = api.getAds().execute().body();
        assertEquals("off", ads.ads.ad_status);
        assertEquals(4, ads.ads.native_ad_index);
        assertEquals(15, ads.ads_set.update_ver);
        assertEquals("ok", api.getSettings().execute().body().status);

        // The counters are read before the calls; each call must return the record with its
        // counter one higher.
        Mod before = mod(5);
        assertEquals(before.views + 1, api.updateView("5").execute().body().views);
        assertEquals(before.unduh + 1, api.updateDownload("5").execute().body().unduh);
    }

    @Test
    public void cachedPagesComeBackPerTableAndCategory() throws Exception {
        ModDatabase database = new ModDatabase(app);
        List<Mod> page = new ArrayList<>();
        for (int id : new int[]{9, 5, 1}) {
            page.add(mod(id));
        }
        // The same three mods go into two tables, and each table is cleared below in its own way.
        database.insertMods(page, "tbl_recent");
        database.insertMods(page, "tbl_category_detail");
        List<Mod> cached = database.loadMods("tbl_recent");
        assertEquals(3, cached.size());
        // Mod 1 was inserted last and comes back first, with its name, views and second link
        // intact.
        assertEquals("1", cached.get(0).mod_id);
        assertEquals(page.get(2).nama_mod, cached.get(0).nama_mod);
        assertEquals(page.get(2).views, cached.get(0).views);
        assertEquals(page.get(2).link_mod2, cached.get(0).link_mod2);

        database.recreateModTable("tbl_recent");
        assertEquals(0, database.loadMods("tbl_recent").size());
        // Removing category 1's rows leaves the table empty, so all three mods must be in category
        // 1.
        database.deleteCategoryRow("tbl_category_detail", "1");
        assertEquals(0, database.loadMods("tbl_category_detail").size());
        // A table that was never filled loads as an empty list, also through a new ModDatabase.
        assertEquals(0, new ModDatabase(app).loadMods("tbl_popular").size());
    }

    @Test
    public void countsAndDatesInTheApisFormats() {
        assertEquals("950", FormatUtils.formatCount(950));
        assertEquals("1.5K", FormatUtils.formatCount(1500));
        // 999999 gives 999.9K rather than 1000.0K, so the fraction is cut off, not rounded.
        assertEquals("999.9K", FormatUtils.formatCount(999999));
        assertEquals("2M", FormatUtils.formatCount(2000000));
        // The date is read in the system time zone.
        assertEquals(LocalDateTime.of(2024, 5, 1, 10, 45).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                FormatUtils.parseDate("2024-05-01 10:45:00"));
        // Text that is not in that format gives 0.
        assertEquals(0, FormatUtils.parseDate("yesterday"));
    }
}
