/*
 * Carries a member lookup's id and redirect target between a MemberLookupResponse, Intent extras
 * and a Data object. Both directions use the RegisterEmailActivity.Result enum names as bundle
 * keys, so they agree.
 */
package org.o2o.WorkIt.features.formbuilder;

import android.content.Intent;
import android.os.Bundle;

import org.o2o.WorkIt.activity.RegisterEmailActivity;
import org.o2o.WorkIt.features.formbuilder.model.Data;
import org.o2o.WorkIt.model.api.response.MemberLookupResponse;

public class FormBuilderDataUtil {

    public static Data getParams(Bundle bundle) {

        // Bundle.getInt yields 0 when the key is absent.
        int lookupId = bundle.getInt(RegisterEmailActivity.Result.lookupId.name());
        String redirectTo = bundle.getString(RegisterEmailActivity.Result.redirect_to.name());

        // A missing redirect becomes "default", which FormBuilderUtil.showAppropriateForm sends to
        // registration.
        if (redirectTo == null) {
            redirectTo = "default";
        }

        return new Data()
                .setLookupId(lookupId)
                .setRedirectTo(redirectTo);
    }

    public static Intent createIntentWithParams(MemberLookupResponse response) {
        int lookupId = response.getLookupId();
        String redirectTo = response.getRedirectTo();

        Bundle bundle = new Bundle();
        bundle.putInt(RegisterEmailActivity.Result.lookupId.name(), lookupId);

        // A null redirectTo is stored as-is and only replaced later by getParams.
        bundle.putString(RegisterEmailActivity.Result.redirect_to.name(), redirectTo);

        return new Intent().putExtras(bundle);
    }
}
