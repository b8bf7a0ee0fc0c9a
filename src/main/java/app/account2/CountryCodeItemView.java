/*
 * One row of the country-code list. It inflates uid_tel_code_list into itself and keeps references
 * to the header, section title, country name and dial-code views, so callers can fill a row
 * without repeated lookups.
 */
package app.account2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chat.uuchat.R;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class CountryCodeItemView extends AbsoluteLayout_V1 {
    public String title;
    public String code;
    public TextView sectionTitle;
    public TextView countryName;
    public TextView telCode;
    public View header;

    public CountryCodeItemView(Context paramContext) {
        super(paramContext);
        float density = APP.density;
        // Inflating with this as the root makes the layout's views children of the row, so the
        // lookups below search only within it.
        inflate(getContext(), R.layout.uid_tel_code_list, this);
        this.header = findViewById(R.id.HEADER);
        this.sectionTitle = (TextView)findViewById(R.id.SECTION_TITLE);
        this.countryName = (TextView)findViewById(R.id.COUNTRY_NAME_OBJ);
        this.telCode = (TextView)findViewById(R.id.TEL_CODE_OBJ);
    }
}
