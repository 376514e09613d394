package com.tormeren.login;

class RegisterErrorListener implements com.android.volley.w {
    final TormerenRegister register;
    RegisterErrorListener(TormerenRegister register){
        this.register=register;
    }

    @Override
    public void a(com.android.volley.ac error) {
        this.register.onRegisterError();
    }
}
