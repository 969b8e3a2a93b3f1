/*
 * Logs in as a buyer, opens the contact screen and checks that it shows the fetched contact
 * details and fills the form from the profile. It then sends a message three times: empty, with an
 * address that has no top-level domain, and valid. Only the valid one reaches the stub server,
 * whose recorded message list is read back field by field.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.diarays.app.R;
import com.google.gson.JsonObject;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.stub.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ContactUsTest extends AppTest {

    @Test
    public void showsTheContactDetailsAndSendsAValidMessage() {
        logIn("buyer1@diarays.test", "buyer123");
        ActivityController<ContactUsActivity> screen = Robolectric.buildActivity(ContactUsActivity.class).setup();
        ContactUsActivity contact = screen.get();
        // The contact details arrive from the server, so the checks wait for the email field
        // before reading the rest.
        until(() -> text(contact, R.id.txtEmail).equals("sales@diarays.test"));
        assertEquals("+91 261 240 0000", text(contact, R.id.txtContactsNumber));
        assertEquals("+91 98250 99999", text(contact, R.id.txtContactsNumber1));
        assertEquals("diarays.sales", text(contact, R.id.txtSkype));
        assertTrue(text(contact, R.id.txtAddress).startsWith("Diarays House, Varachha Road"));
        // The name, address and phone come from the logged-in buyer's profile.
        assertEquals("Arjun Mehta", text(contact, R.id.edtFullName));
        assertEquals("buyer1@diarays.test", text(contact, R.id.edtEmailAddress));
        assertEquals("9825012345", text(contact, R.id.edtContactNo));

        contact.findViewById(R.id.txtSendMessage).performClick();
        toast("Please enter a message.");
        EditText email = contact.findViewById(R.id.edtEmailAddress);
        // This address has no top-level domain, so it must be refused even with a message typed.
        email.setText("buyer1@diarays");
        ((EditText) contact.findViewById(R.id.edtMessage)).setText("Please call me about the 2 ct rounds.");
        contact.findViewById(R.id.txtSendMessage).performClick();
        toast("Please enter a valid email address.");
        // Refused sends make no request, and the screen stays open.
        assertTrue(BackendServer.start().contactMessages.isEmpty());
        assertFalse(contact.isFinishing());

        email.setText("buyer1@diarays.test");
        contact.findViewById(R.id.txtSendMessage).performClick();
        // the answer comes while the screen is paused
        screen.pause();
        // The toast must still appear and the screen must finish, even though the answer is
        // handled after pause.
        toast("Thank you, we will contact you soon.");
        assertTrue(contact.isFinishing());
        // Exactly one message was recorded, and it carries the four form fields under these keys.
        assertEquals(1, BackendServer.start().contactMessages.size());
        JsonObject sent = BackendServer.start().contactMessages.get(0);
        assertEquals("Arjun Mehta", sent.get("Fname").getAsString());
        assertEquals("buyer1@diarays.test", sent.get("Email").getAsString());
        assertEquals("9825012345", sent.get("PhoneNo").getAsString());
        assertEquals("Please call me about the 2 ct rounds.", sent.get("Message").getAsString());
    }
}
