/*
 * Runs PreviewActivity.saveImage behind the write external storage permission. If the permission
 * is already held, the save runs at once. Otherwise the bitmap and name are parked in a static
 * pending request, and the system is asked for the permission with request code 0. When the result
 * arrives, the pending save runs only if every permission was granted, and the pending request is
 * cleared either way.
 */
package com.dalmevan.photodesign;

import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PreviewActivityPermissionsDispatcher {
   /**
    * Holds at most one waiting save, so a new request replaces an older one.
    */
   private static GrantableRequest PENDING_SAVEIMAGE;
   private static final String[] PERMISSION_SAVEIMAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
   private static final int REQUEST_SAVEIMAGE = 0;

   private PreviewActivityPermissionsDispatcher() {
   }

   static void onRequestPermissionsResult(PreviewActivity target, int requestCode, int[] grantResults) {
      if(requestCode == REQUEST_SAVEIMAGE) {
         if(PermissionUtils.verifyPermissions(grantResults) && PENDING_SAVEIMAGE != null) {
            PENDING_SAVEIMAGE.grant();
         }

         // Cleared whether the permission was granted or denied, so a later result cannot replay
         // an old save.
         PENDING_SAVEIMAGE = null;
      }
   }

   static void saveImageWithPermissionCheck(PreviewActivity target, Bitmap photo, String name) {
      if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEIMAGE)) {
         target.saveImage(photo, name);
      } else {
         PENDING_SAVEIMAGE = new PreviewActivitySaveImagePermissionRequest(target, photo, name);
         ActivityCompat.requestPermissions(target, PERMISSION_SAVEIMAGE, REQUEST_SAVEIMAGE);
      }
   }

   private static final class PreviewActivitySaveImagePermissionRequest implements GrantableRequest {
      private final String name;
      private final Bitmap photo;
      /**
       * Weak so the pending request does not keep the activity alive; if the activity has been
       * collected, grant does nothing.
       */
      private final WeakReference<PreviewActivity> weakTarget;

      private PreviewActivitySaveImagePermissionRequest(PreviewActivity target, Bitmap photo, String name) {
         this.weakTarget = new WeakReference<>(target);
         this.photo = photo;
         this.name = name;
      }

      public void cancel() {
      }

      public void grant() {
         PreviewActivity target = this.weakTarget.get();
         if(target != null) {
            target.saveImage(this.photo, this.name);
         }

      }

      /**
       * Asks again for the same permission with the same request code, as long as the target still
       * exists.
       */
      public void proceed() {
         PreviewActivity target = this.weakTarget.get();
         if(target != null) {
            ActivityCompat.requestPermissions(target, PreviewActivityPermissionsDispatcher.PERMISSION_SAVEIMAGE, REQUEST_SAVEIMAGE);
         }

      }
   }
}
