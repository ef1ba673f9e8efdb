/*
 * Handles taps on a mod detail screen's four download buttons, chosen by the index given at
 * construction. Indexes 0, 1 and 2 map to the mod's first, second and third links, and any other
 * index maps to the livery link. Each tap records a download with ModStatsTracker, then stops with
 * a toast unless the slot's status string is "Download". Otherwise the slot's link type string
 * picks which ActivityDetail method fetches or checks the URL. pendingButtonId is then set to
 * "dl1" through "dl4" to record which slot started the work.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.zenrotia.bussimulator.indonesia.activities.ActivityDetail;

import app.stats.ModStatsTracker;

import java.util.Objects;

public final class DownloadClickListener implements View.OnClickListener {
   /**
    * Selects the slot: 0 to 2 for the mod links, anything else for the livery.
    */
   public final int index;
   public final ActivityDetail detail;

   @Override
   public final void onClick(View view) {
      // A matched link type overwrites linkType, and "link_nonzip" keeps the starting 0, which
      // selects downloadMod.
      int linkType = 0;
      int liveryType = -1;
      ActivityDetail detail;
      switch(this.index) {
      case 0:
         detail = this.detail;
         // The download is tracked before the status check, so taps on an already downloaded slot
         // are counted too.
         ModStatsTracker.trackDownload(detail.mod.mod_id);
         if (!detail.status1.equals("Download")) {
            Toast.makeText(detail.getApplicationContext(), "Already Downloaded..", 0).show();
            return;
         }

         String typeLinkMod1 = detail.mod.type_link_mod1;
         // A null link type throws NullPointerException before the switch runs.
         Objects.requireNonNull(typeLinkMod1);
         switch(typeLinkMod1) {
         case "link_nonzip":
            break;
         case "mfire_zip":
            linkType = 1;
            break;
         case "mfire_nonzip":
            linkType = 2;
            break;
         case "link_zip":
            linkType = 3;
            break;
         default:
            // An unknown type gives -1, which matches none of the branches below, so nothing is
            // downloaded and pendingButtonId is left unchanged.
            linkType = -1;
            break;
         }

         // 0 calls downloadMod, 1 checkZipUrl, 2 checkNonZipUrl and 3 downloadZip, each with
         // link_mod1, and pendingButtonId is set once that call returns.
         if (linkType != 0) {
            if (linkType != 1) {
               if (linkType != 2) {
                  if (linkType == 3) {
                     detail.downloadZip(detail.mod.link_mod1);
                     detail.pendingButtonId = "dl1";
                  }
               } else {
                  detail.checkNonZipUrl(detail.mod.link_mod1);
                  detail.pendingButtonId = "dl1";
               }
            } else {
               detail.checkZipUrl(detail.mod.link_mod1);
               detail.pendingButtonId = "dl1";
            }
         } else {
            detail.downloadMod(detail.mod.link_mod1);
            detail.pendingButtonId = "dl1";
         }
         return;
      // Same flow as index 0, using status2, type_link_mod2, link_mod2 and "dl2".
      case 1:
         detail = this.detail;
         ModStatsTracker.trackDownload(detail.mod.mod_id);
         if (!detail.status2.equals("Download")) {
            Toast.makeText(detail.getApplicationContext(), "Already Downloaded..", 0).show();
            return;
         }

         String typeLinkMod2 = detail.mod.type_link_mod2;
         Objects.requireNonNull(typeLinkMod2);
         switch(typeLinkMod2) {
         case "link_nonzip":
            break;
         case "mfire_zip":
            linkType = 1;
            break;
         case "mfire_nonzip":
            linkType = 2;
            break;
         case "link_zip":
            linkType = 3;
            break;
         default:
            linkType = -1;
            break;
         }

         if (linkType != 0) {
            if (linkType != 1) {
               if (linkType != 2) {
                  if (linkType == 3) {
                     detail.downloadZip(detail.mod.link_mod2);
                     detail.pendingButtonId = "dl2";
                  }
               } else {
                  detail.checkNonZipUrl(detail.mod.link_mod2);
                  detail.pendingButtonId = "dl2";
               }
            } else {
               detail.checkZipUrl(detail.mod.link_mod2);
               detail.pendingButtonId = "dl2";
            }
         } else {
            detail.downloadMod(detail.mod.link_mod2);
            detail.pendingButtonId = "dl2";
         }
         return;
      // Same flow for the third slot, with status3, type_link_mod3, link_mod3 and "dl3".
      case 2:
         detail = this.detail;
         ModStatsTracker.trackDownload(detail.mod.mod_id);
         if (!detail.status3.equals("Download")) {
            Toast.makeText(detail.getApplicationContext(), "Already Downloaded..", 0).show();
            return;
         }

         String typeLinkMod3 = detail.mod.type_link_mod3;
         Objects.requireNonNull(typeLinkMod3);
         switch(typeLinkMod3) {
         case "link_nonzip":
            break;
         case "mfire_zip":
            linkType = 1;
            break;
         case "mfire_nonzip":
            linkType = 2;
            break;
         case "link_zip":
            linkType = 3;
            break;
         default:
            linkType = -1;
            break;
         }

         if (linkType != 0) {
            if (linkType != 1) {
               if (linkType != 2) {
                  if (linkType == 3) {
                     detail.downloadZip(detail.mod.link_mod3);
                     detail.pendingButtonId = "dl3";
                  }
               } else {
                  detail.checkNonZipUrl(detail.mod.link_mod3);
                  detail.pendingButtonId = "dl3";
               }
            } else {
               detail.checkZipUrl(detail.mod.link_mod3);
               detail.pendingButtonId = "dl3";
            }
         } else {
            detail.downloadMod(detail.mod.link_mod3);
            detail.pendingButtonId = "dl3";
         }
         return;
      // Any index other than 0 to 2 lands here and handles the livery slot, which has its own set
      // of type strings.
      default:
         detail = this.detail;
         ModStatsTracker.trackDownload(detail.mod.mod_id);
         if (!detail.liveryStatus.equals("Download")) {
            Toast.makeText(detail.getApplicationContext(), "Already Downloaded..", 0).show();
            return;
         }

         String typeLinkLivery = detail.mod.type_link_livery;
         Objects.requireNonNull(typeLinkLivery);
         // The hash comparison narrows the candidate and equals confirms it, so a different string
         // with a matching hash still leaves liveryType at -1. "mfire_png" gives 0, "mfire_zip" 1
         // and "link_png" 2.
         int hashCode = typeLinkLivery.hashCode();
         if (hashCode != -7466995) {
            if (hashCode != -7457531) {
               if (hashCode == 1194525796 && typeLinkLivery.equals("link_png")) {
                  liveryType = 2;
               }
            } else if (typeLinkLivery.equals("mfire_zip")) {
               liveryType = 1;
            }
         } else if (typeLinkLivery.equals("mfire_png")) {
            liveryType = 0;
         }

         // An unmatched livery type (-1) fits no case, so only the tracking above has happened.
         switch(liveryType) {
         // The URL goes to mimikri.find_Mfire with "PNG", and a non-cancelable progress dialog is
         // shown while the URL is checked.
         case 0:
            String linkLivery = detail.mod.link_livery;
            detail.mimikri.find_Mfire(linkLivery, "PNG");
            detail.progressDialog = new ProgressDialog(detail);
            detail.progressDialog.setMessage("Checking Url...");
            detail.progressDialog.setCancelable(false);
            detail.progressDialog.show();
            detail.pendingButtonId = "dl4";
            break;
         case 1:
            detail.checkZipUrl(detail.mod.link_livery);
            detail.pendingButtonId = "dl4";
            break;
         case 2:
            // Each tap creates a new LiveryDownloadTask and stores it in liveryTask, replacing the
            // previous reference.
            detail.liveryTask = detail.new LiveryDownloadTask();
            detail.liveryTask.execute(new String[]{detail.mod.link_livery});
            detail.pendingButtonId = "dl4";
         }
         return;
      }
   }

   public DownloadClickListener(ActivityDetail detail, int index) {
      this.index = index;
      this.detail = detail;
   }
}
