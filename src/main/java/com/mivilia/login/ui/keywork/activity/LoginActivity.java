package com.mivilia.login.ui.keywork.activity;

/**
 * The keywork variant's login screen: the same screen and flow as the mivilia one.
 */
public class LoginActivity extends com.mivilia.login.ui.mivilia.activity.LoginActivity {
}
