/*
 * Shows the FAQ as one HTML text built from two parallel string arrays of questions and answers,
 * set on a single TextView with links enabled through LinkHelper.
 */
package ru.prideren.englishwords.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.prideren.englishwords.helpers.LinkHelper;
import ru.prideren.englishwords.mvp.BaseActivity;
import ru.prideren.finnishwords.R;

public class ProductFaqActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ProductFaqActivity.class);
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_faq);

        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);

        TextView faqText = findViewById(R.id.product_faq_text);
        getSupportActionBar().setTitle(getResources().getString(R.string.faq_title));

        StringBuilder text = new StringBuilder();
        String qs[] = getResources().getStringArray(R.array.faq_q);
        String as[] = getResources().getStringArray(R.array.faq_a);
        // Loops over the questions, so the answers array must be at least as long or as[i] throws.
        for (int i = 0; i < qs.length; i++) {
            String q = qs[i];
            String a = as[i];
            // Pairs with an empty question or an empty answer are left out entirely.
            if (!TextUtils.isEmpty(q) && !TextUtils.isEmpty(a)) {
                // Each pair becomes one paragraph: the question in bold, a line break, then the
                // answer.
                text.append("<p>");
                text.append("<b>").append(q).append("</b>");
                text.append("<br/>");
                text.append(a);
                text.append("</p>");
            }
        }
        LinkHelper.setHtmlText(faqText, text.toString());
    }
}
