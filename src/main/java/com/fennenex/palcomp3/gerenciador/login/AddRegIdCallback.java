/*
 * Receives the result of the addRegId request that LoginPlugin sends; it checks both arguments for
 * null and does nothing else with them.
 */
package com.fennenex.palcomp3.gerenciador.login;

import kotlin.jvm.internal.Intrinsics;

import com.fennenex.loginccid.Backend.API.ApiCode;
import com.fennenex.loginccid.Backend.API.GraphQLAPI;

final class AddRegIdCallback implements GraphQLAPI.GraphQLAPIInterface {
    AddRegIdCallback() {
    }

    @Override
    public void onRequestResult(ApiCode apiCode, Object data) {
        Intrinsics.checkNotNullParameter(apiCode, "code");
        Intrinsics.checkNotNullParameter(data, "data");
    }
}
