/*
 * Volley error callback for the identity-code request; it calls onIdentityError, which posts what
 * 400, the network-error toast.
 */
package com.tormeren.login;

class RegisterFailListener implements com.android.volley.Response.ErrorListener {
    final TormerenRegister register;
    RegisterFailListener(TormerenRegister register){
        this.register=register;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.register.onIdentityError();
    }
}
