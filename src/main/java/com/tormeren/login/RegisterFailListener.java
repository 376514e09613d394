package com.tormeren.login;

class RegisterFailListener implements com.android.volley.w {
    final TormerenRegister register;
    RegisterFailListener(TormerenRegister register){
        this.register=register;
    }

    @Override
    public void a(com.android.volley.ac error) {
        this.register.onIdentityError();
    }
}
