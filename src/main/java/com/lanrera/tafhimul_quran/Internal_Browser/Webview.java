package com.lanrera.tafhimul_quran.Internal_Browser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.R;

/**
 * The in-app browser. It loads the String extra uriAsIntentn, or the address the person types.
 */
public class Webview extends AppCompatActivity {

    private WebView webView;
    private EditText etUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_browser);
        webView = findViewById(R.id.webView);
        etUrl = findViewById(R.id.etUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links on the page open here too, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.btnGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(etUrl.getText().toString());
            }
        });

        String uri = getIntent().getStringExtra("uriAsIntentn");
        if (uri != null) {
            load(uri);
        }
    }

    /**
     * The app's texts mark a link for this browser with "*://" in place of the scheme, as in
     * "*://example.com/page"; it and a typed address without a scheme are loaded over https.
     */
    private void load(String uri) {
        String url = uri.trim().replaceFirst("^\\*://", "https://");
        if (!url.contains("://")) {
            url = "https://" + url;
        }
        etUrl.setText(url);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
