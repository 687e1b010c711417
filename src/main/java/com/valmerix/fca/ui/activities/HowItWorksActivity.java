/*
 * Shows the how-it-works screen from its layout and binds the back button, which finishes the
 * activity. The two helper methods build HowItWorksModel entries from title and description string
 * resources and append them to howItWorksModels. setHiwData adds three entries and
 * setHiwDataDelivery adds two, always in the same order. Both append to the same list, so calling
 * both gives five entries, and calling one of them again adds its entries a second time. onResume
 * and onPause only pass the call on to the superclass.
 */
package com.valmerix.fca.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.model.DealsModel;
import com.valmerix.fca.model.HowItWorksModel;
import com.food.delivery.R;

import java.util.ArrayList;

public class HowItWorksActivity extends AppCompatActivity {

    private ArrayList<HowItWorksModel> howItWorksModels = new ArrayList<>();
    private ArrayList<DealsModel.Deal> dealsModels = new ArrayList<>();
    private String from = "", regionId = "";

    @OnClick(R.id.backBtn)
    void onBackClick() {
        // Closes this screen and returns to the activity below it in the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);
        ButterKnife.bind(this);

    }

    private void setHiwData() {
        HowItWorksModel howItWorksModel1 = new HowItWorksModel();
        // Each entry sets its description and title from string resources, so the text follows the
        // device language.
        howItWorksModel1.setDecription(getString(R.string.create_order_ans));
        howItWorksModel1.setTitle(getString(R.string.order_by_creating));
        howItWorksModels.add(howItWorksModel1);

        HowItWorksModel howItWorksModel2 = new HowItWorksModel();
        howItWorksModel2.setDecription(getString(R.string.paypal_fees_sutructure));
        howItWorksModel2.setTitle(getString(R.string.how_much_does));
        howItWorksModels.add(howItWorksModel2);

        HowItWorksModel howItWorksModel3 = new HowItWorksModel();
        howItWorksModel3.setDecription(getString(R.string.pay_courier_ans));
        howItWorksModel3.setTitle(getString(R.string.how_much_do_pay_courier));
        howItWorksModels.add(howItWorksModel3);
    }

    private void setHiwDataDelivery() {
        HowItWorksModel howItWorksModel4 = new HowItWorksModel();
        howItWorksModel4.setDecription(getString(R.string.how_to_deliver_ans));
        howItWorksModel4.setTitle(getString(R.string.how_deliver));
        howItWorksModels.add(howItWorksModel4);

        HowItWorksModel howItWorksModel5 = new HowItWorksModel();
        howItWorksModel5.setDecription(getString(R.string.how_much_earn_and));
        howItWorksModel5.setTitle(getString(R.string.how_earn));
        howItWorksModels.add(howItWorksModel5);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
