/*
 * Opens a share chooser built from every app that accepts plain-text ACTION_SEND, giving each app
 * text in the form it expects. Email apps get a subject and an HTML-parsed body, the MMS app gets
 * an SMS body, and others get plain text. Apps whose package name contains a keyword are listed
 * first and can get their own message. When message is null, only those keyword apps are offered.
 */
package us.ixbebex.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.ixbebex.utils.R;

public class ShareUtil {

    /**
     * Each keyword becomes a map key with a null value, so matched apps fall back to message.
     */
    public static void showDialog(String message, String subject, String htmlBody, Activity parentActivity, String... packageKeywords) {
        HashMap<String, String> packageKeywordsMap = new HashMap<String, String>();
        for (String packageKeyword : packageKeywords) {
            packageKeywordsMap.put(packageKeyword, null);
        }
        showDialog(message, subject, htmlBody, parentActivity, packageKeywordsMap);
    }

    /**
     * Keys are substrings to look for in package names, and values are per-app messages, where
     * null means use message. A null map matches no app.
     */
    public static void showDialog(String message, String subject, String htmlBody, Activity parentActivity, Map<String, String> packageKeywords) {
        final Intent generalShareIntent = new Intent();
        generalShareIntent.setAction(Intent.ACTION_SEND);
        generalShareIntent.setType("text/plain");
        // Apps are found using text/plain. The type is then switched to message/rfc822, which
        // stays if generalShareIntent is reused for an app.
        final List<ResolveInfo> resInfos = parentActivity.getPackageManager().queryIntentActivities(generalShareIntent, 0);
        final String emailMime = "message/rfc822";
        generalShareIntent.setType(emailMime);

        List<LabeledIntent> matchedIntents = new ArrayList<>();
        List<LabeledIntent> otherIntents = new ArrayList<>();

        for (ResolveInfo ri : resInfos) {
            String packageName = ri.activityInfo.packageName;
            PackageManager packageManager = parentActivity.getPackageManager();
            String matchedActivityMessage = null;
            boolean matched = false;
            if (packageKeywords != null) {
                // When several keywords match, the last one the loop reaches sets the message,
                // even to null, and HashMap iteration order is not fixed.
                for (String packageKeyword : packageKeywords.keySet()) {
                    if (packageName.contains(packageKeyword)) {
                        matched = true;
                        matchedActivityMessage = packageKeywords.get(packageKeyword);
                    }
                }
            }
            if (!matched && message == null) {
                continue;
            }
            // Email apps are detected by substring; for example, "com.google.android.gm" contains
            // "android.gm".
            boolean isEmail = packageName.contains("android.gm") || packageName.contains("email");
            if (matchedActivityMessage == null) {
                matchedActivityMessage = message;
            }
            // The first unmatched app becomes the chooser's base intent
            boolean useExisting = !matched && generalShareIntent.getPackage() == null;
            Intent intent;
            if (useExisting) {
                intent = generalShareIntent;
            } else {
                intent = new Intent();
            }
            intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
            intent.setAction(Intent.ACTION_SEND);
            if (isEmail) {
                intent.setType(emailMime);
                // For email apps, htmlBody replaces the message when it is given.
                intent.putExtra(Intent.EXTRA_TEXT, ViewUtil.parseHtmlCompat(htmlBody != null ? htmlBody : matchedActivityMessage));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            } else if (packageName.equals("com.android.mms")) {
                intent.setType("vnd.android-dir/mms-sms");
                intent.putExtra("sms_body", matchedActivityMessage);
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, matchedActivityMessage);
            }

            if (useExisting) {
                // Binding a package makes getPackage non-null, so each later app gets a new
                // Intent.
                generalShareIntent.setPackage(packageName);
            } else {
                LabeledIntent labeledIntent = new LabeledIntent(intent, packageName, ri.loadLabel(packageManager), ri.icon);
                if (matched) {
                    matchedIntents.add(labeledIntent);
                } else {
                    otherIntents.add(labeledIntent);
                }
            }
        }
        List<LabeledIntent> intents = new ArrayList<>();
        intents.addAll(matchedIntents);
        intents.addAll(otherIntents);

        // If every offered app matched a keyword, no unmatched app bound the base intent, so the
        // first offered app's intent becomes the base and the chooser lists only the offered apps.
        final Intent chooserIntent = Intent.createChooser(generalShareIntent.getPackage() == null && !intents.isEmpty() ? intents.remove(0) : generalShareIntent, parentActivity.getResources().getString(R.string.share_via));

        // The extra chooser entries appear with matched apps first, then the others, each in query
        // order.
        chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new LabeledIntent[intents.size()]));
        parentActivity.startActivity(chooserIntent);
    }

}
