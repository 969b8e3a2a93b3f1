/*
 * Checks that choosing a language from the login screen's picker closes that screen and opens a
 * new login screen with its texts in the chosen language. It switches to Chinese and then back to
 * English, and each step reads the button, link and language field of the screen that was just
 * opened.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.diarays.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LanguageTest extends LoginSteps {

    @Test
    public void chineseRestartsTheLoginScreenInChineseAndEnglishBringsItBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Login", text(login, R.id.btnLogin));

        LoginActivity chinese = choose(login, R.id.loutChinese);
        assertEquals("登录", text(chinese, R.id.btnLogin));
        assertEquals("忘记密码？", text(chinese, R.id.txtForgotPassword));
        assertEquals("简体中文", text(chinese, R.id.edtLanguage));

        LoginActivity english = choose(chinese, R.id.loutEnglish);
        assertEquals("Login", text(english, R.id.btnLogin));
        assertEquals("Forgot Password?", text(english, R.id.txtForgotPassword));
        assertEquals("English", text(english, R.id.edtLanguage));
    }

    /**
     * Taps the language field and waits for the picker dialog that holds the option's id, then
     * taps the option. It asserts the old screen is finishing and returns the new login screen;
     * the next step must use that new screen, because the old one is gone.
     */
    private static LoginActivity choose(LoginActivity login, int language) {
        login.findViewById(R.id.edtLanguage).performClick();
        dialogWith(language).findViewById(language).performClick();
        assertTrue(login.isFinishing());
        return next(LoginActivity.class);
    }
}
