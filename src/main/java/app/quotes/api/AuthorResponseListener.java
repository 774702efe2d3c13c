package app.quotes.api;

import com.bralarex.motivationalquotesinenglish.more.AuthorActivity;

import app.quotes.ui.requests.IgnoreListener;

public class AuthorResponseListener extends IgnoreListener {
    public AuthorResponseListener(AuthorActivity host) {
    }
}
