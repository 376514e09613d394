/*
 * Volley error callback for the register request; it calls onRegisterError, which posts what 400,
 * the network-error toast.
 */
package com.tormeren.login;

class RegisterErrorListener implements com.android.volley.Response.ErrorListener {
    final TormerenRegister register;
    RegisterErrorListener(TormerenRegister register){
        this.register=register;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.register.onRegisterError();
    }
}
