// Stand-in for the WhatsApp helper library, written from the app's calls; sends Android intents to WhatsApp and the Play Store.
package com.whatsapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class Whatssapp {
    private static final String PACKAGE = "com.whatsapp";

    /** Opens a chat with number in WhatsApp; throws ActivityNotFoundException when WhatsApp is not installed. */
    public void OpenChatWithNumber(BA ba, String number) {
        Context ctx = ba.getActivityOrContext();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number));
        i.setPackage(PACKAGE);
        if (i.resolveActivity(ctx.getPackageManager()) == null) throw new ActivityNotFoundException("WhatsApp is not installed");
        Common.StartActivity(ba, i);
    }

    /** Opens WhatsApp's page in the store app (market://), or on the web when no store app is there. */
    public void launchMarket(BA ba) {
        try {
            Common.StartActivity(ba, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)));
        } catch (ActivityNotFoundException e) {
            Common.StartActivity(ba, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE)));
        }
    }
}
