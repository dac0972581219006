/*
 * Renders a basket in a RecyclerView as a header row, one row per product and a footer with totals
 * and a send button. Position 0 is the header, positions 1 to n show generics at position minus
 * one, and n+1 is the footer, so the count is n+2. Binding the footer recomputes the net total and
 * tax into fields that the send button reads for a minimum order check. When that check passes,
 * the header gets the number typed in the footer and goes, with items from makePreInvoiceItems, to
 * InsertDocumentAsync. Header and name taps go to optional listeners.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.async.InsertDocumentAsync;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceItemDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.UserPlaceDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.auth.UserTokenDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListenerButton;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.items.CustomerItems;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceCustomer;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceUser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KorpaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Products in the basket, in display order.
     */
    ArrayList<ProductDTO> generics;
    /**
     * Document header list; only the element at index 0 is read, and the footer and send button
     * check for an empty list first.
     */
    ArrayList<PreInvoiceDTO> genericHead;
    Context context;
    // create constant for different view holder
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private OnTapListenerButton onTapButton;
    private OnTapListener2 onTapListener2;
    /**
     * Compared with 22 in the send check; the minimum order rule applies only for that value.
     */
    private Long articaltype;
    private SharedPreferenceCustomer sharedPreferenceCustomer;
    /**
     * Net total and tax from the most recent footer bind; the send button compares ukupno with the
     * customer's minimum, so it sees the totals as last drawn.
     */
    double ukupno;
    double pdv;

    public KorpaAdapter(Context context, ArrayList<ProductDTO> generics, ArrayList<PreInvoiceDTO> genericHead, Long articaltype) {
        this.context = context;
        this.generics = generics;
        this.genericHead = genericHead;
        this.articaltype = articaltype;
        sharedPreferenceCustomer = new SharedPreferenceCustomer();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // check what type of view our position is
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_korpa_head, parent, false);
            return new HeaderViewHolder(v);

        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_korpa_foot, parent, false);
            return new FooterViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_korpa_items, parent, false);
            return new GenericViewHolder(v);
        }

        // Reached only for a view type other than the three that getItemViewType returns.
        return null;
    }

    private ProductDTO getItem(int position) {
        return generics.get(position);
    }

    private int getSize() {
        return generics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // check what type of view our position is
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;


            // Emptying needs a confirmation; only the "DA" button calls onTapButton, with action
            // code 2, the header's position 0 and the other arguments null.
            headerHolder.bEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(false)
                            .setTitle("Sigurno želiš da isprazniš celu korpu?")
                            .setPositiveButton("   DA   ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (onTapButton != null)
                                        onTapButton.onTapButton(position, 2, null, null,null);
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("   NE   ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).setIcon(android.R.drawable.ic_dialog_alert).show();


                }
            });

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;

            // Document type 2 relabels the send button for a return of goods; other types keep the
            // layout's label.
            if (genericHead.size() > 0) {

                if (genericHead.get(0).getDocumentType() == 2)
                    footerHolder.bSend.setText("POŠALJI POVRAĆAJ ROBE");

            }


            // Example: price 100, quantity 3, rate 20 gives ukupno 300, pdv (120 - 100) * 3 = 60,
            // and a total of 360. pdv is calculated from float-converted values, so it can differ
            // slightly from exact decimal math. Each bind of the footer sums from zero.
            ukupno = 0.0;
            pdv = 0.0;
            for (int i = 0; i < getSize(); i++) {


                final ProductDTO currentItem = getItem(i);

                ukupno += currentItem.getWholesalePrice() * currentItem.getQuantity();
                pdv += ((double) currentItem.getWholesalePrice().floatValue() *
                        ((double) currentItem.getTax().getRate1().floatValue() / 100 + 1) - currentItem.getWholesalePrice().floatValue()) *
                        ((double) currentItem.getQuantity().floatValue());

            }
            footerHolder.txtTitleFooter.setText("BEZ PDV-a : " + String.format("%.2f", ukupno));
            footerHolder.txtPdv.setText("PDV : " + String.format("%.2f", pdv));
            footerHolder.txtSumWithPdv.setText("UKUPNO : " + String.format("%.2f", ukupno + pdv));
            footerHolder.txtTitleFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            // The order number is read from MainActivity on each bind, so it comes back after the
            // footer is rebound; the text is set before this watcher is attached, so the initial
            // value does not trigger it.
            footerHolder.brojPredracuna.setText(((MainActivity) MainActivity.MainActivityINS).getBrojTrebovanja());


            footerHolder.brojPredracuna.addTextChangedListener(new TextWatcher() {
                // Each edit is written back so the send button can copy it into the header.
                public void afterTextChanged(Editable s) {
                    ((MainActivity) MainActivity.MainActivityINS).setBrojTrebovanja(s.toString());
                }

                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });

            footerHolder.bSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty basket has no header to send.
                    if (genericHead.isEmpty())
                        return;
                    PreInvoiceDTO myPreInvoiceDTO = genericHead.get(0);
                    float minAmount = 0;
                    // Looks up the minimum order amount of the stored customer whose id equals the
                    // header's userId; with no match it stays 0, which turns the check off.
                    List<CustomerItems> alCustomer = sharedPreferenceCustomer.loadFavorites(context);
                    for (CustomerItems d : alCustomer) {
                        if (d.getId() == myPreInvoiceDTO.getUserId().intValue()) {
                            minAmount = d.getMinAmount();
                            break;
                        }
                    }

                    // The warning blocks sending only when all five conditions hold; for example,
                    // minAmount 5000 with ukupno 4000 or exactly 5000 shows the dialog, while
                    // ukupno 5000.01 sends.
                    if (minAmount > 0 && articaltype == 22L && minAmount >= ukupno && myPreInvoiceDTO.getDocumentType() == 1 && myPreInvoiceDTO.getFinished() == 1) {

                        new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(false)
                                .setTitle("Obavestenje.")
                                .setMessage("Minimalni iznos koji kupac mora da naruci je " + minAmount + " dinara.")
                                .setPositiveButton("   OK   ", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }).setIcon(android.R.drawable.stat_sys_warning).show();


                    } else {
                        if (genericHead.size() > 0) {
                            // The typed number is copied into the header just before sending;
                            // myPreInvoiceDTO is the same header object, so the async task
                            // receives it.
                            genericHead.get(0).setPreInvoiceNumber(((MainActivity) MainActivity.MainActivityINS).getBrojTrebovanja());
                            InsertDocumentAsync asyncSend = new InsertDocumentAsync(MainActivity.MainActivityINS, myPreInvoiceDTO, makePreInvoiceItems(generics));
                            asyncSend.execute();

                        }
                    }

                }
            });


        } else if (holder instanceof GenericViewHolder) {
            // Item rows start at position 1, so the header offset is removed here; position 1
            // shows generics index 0.
            final ProductDTO currentItem = getItem(position - 1);
            GenericViewHolder genericViewHolder = (GenericViewHolder) holder;
            String name_product_bucket = currentItem.getName();


            // Names over 25 characters are cut to their first 23, so a 30-character name shows 23
            // characters while one of 24 or 25 shows whole.
            if (name_product_bucket.length() > 25)
                name_product_bucket = name_product_bucket.substring(0, 23);


            genericViewHolder.txtName.setText(name_product_bucket);
            // Quantity and price are shown with two decimals, and the quantity is followed by its
            // unit name.
            genericViewHolder.txtStoc.setText(String.format("%.2f", currentItem.getQuantity()) + " " + currentItem.getUnit().getName());
            genericViewHolder.txtPrice.setText(String.format("%.2f", currentItem.getWholesalePrice()) + " rsd");
            genericViewHolder.txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This passes the adapter position, which counts the header, so the product at
                    // generics index 0 is reported as 1.
                    if (onTapListener2 != null)
                        onTapListener2.onTapName(position);

                    notifyDataSetChanged();
                }
            });


        }


    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first; with an empty basket, position 0 is the header and position
        // 1 the footer.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        if (isPositionFooter(position))
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionFooter(int position) {
        return position == generics.size() + 1;
    }

    @Override
    public int getItemCount() {

        // The two extra rows are the header and footer, which are shown even when the basket is
        // empty.
        return generics.size() + 2;
    }

    public void updateList(ArrayList<ProductDTO> list, ArrayList<PreInvoiceDTO> alHead) {
        // Totals are reset here and rebuilt when the notify below binds the footer again.
        ukupno = 0.0;
        pdv = 0.0;

        // A null head becomes an empty list, which the footer and send button treat as no
        // document.
        if (alHead == null)
            alHead = new ArrayList<PreInvoiceDTO>();

        // When generics is null it only becomes an empty list and neither argument is stored;
        // otherwise both the products and the head are replaced.
        if (generics == null) {
            generics = new ArrayList<ProductDTO>();
        } else {
            generics = list;
            this.genericHead = alHead;
        }


        notifyDataSetChanged();

    }


    public void setOnTapButton(OnTapListenerButton onTapButton) {
        this.onTapButton = onTapButton;
    }

    public void setOnTapListener2(OnTapListener2 onTapListener2) {
        this.onTapListener2 = onTapListener2;
    }


    class GenericViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtPrice;
        TextView txtStoc;

        public GenericViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txtBucketName);
            txtPrice = (TextView) itemView.findViewById(R.id.txtBucketPrice);
            txtStoc = (TextView) itemView.findViewById(R.id.txtBucketStock);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        Button bEmpty;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            bEmpty = (Button) itemView.findViewById(R.id.btnEmpy);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitleFooter;
        TextView txtPdv;
        TextView txtSumWithPdv;
        Button bSend;
        EditText brojPredracuna;


        public FooterViewHolder(View itemView) {
            super(itemView);
            txtTitleFooter = (TextView) itemView.findViewById(R.id.txtSum);
            txtPdv = (TextView) itemView.findViewById(R.id.txtPdv);
            txtSumWithPdv = (TextView) itemView.findViewById(R.id.txtSumPdv);
            bSend = (Button) itemView.findViewById(R.id.btnSend);
            brojPredracuna = (EditText) itemView.findViewById(R.id.brojpredracuna2);
        }
    }

    /**
     * Builds one PreInvoiceItemDTO per product, numbered from 0 in list order. Each product needs
     * a tax and at least one pricelist entry, since the first entry supplies the discounts.
     */
    public List<PreInvoiceItemDTO> makePreInvoiceItems(ArrayList<ProductDTO> stockDTO) {
        List<PreInvoiceItemDTO> preInvoiceItem = new ArrayList<PreInvoiceItemDTO>();
        for (int i = 0; i < stockDTO.size(); i++) {
            PreInvoiceItemDTO preInvoiceItemDTO = new PreInvoiceItemDTO();
            preInvoiceItemDTO.setOrderNumber(i);
            preInvoiceItemDTO.setProduct(stockDTO.get(i));
            preInvoiceItemDTO.setTaxId(stockDTO.get(i).getTax().getId().intValue());
            // Tax is the net amount times the rate, rounded to two places; price 100, rate 20 and
            // quantity 3 give 100 × 0.2 × 3 = 60.00.
            preInvoiceItemDTO.setTax(round(stockDTO.get(i).getWholesalePrice() * (stockDTO.get(i).getTax().getRate1() / 100) * stockDTO.get(i).getQuantity(), 2));

            preInvoiceItemDTO.setRate(stockDTO.get(i).getTax().getRate1());
            preInvoiceItemDTO.setQuantity(stockDTO.get(i).getQuantity());
            // The item price is the retail price when it is positive and the wholesale price
            // otherwise; outPrice always holds the wholesale price.
            if (stockDTO.get(i).getRetailPrice() > 0)
                preInvoiceItemDTO.setPrice(stockDTO.get(i).getRetailPrice());
            else
                preInvoiceItemDTO.setPrice(stockDTO.get(i).getWholesalePrice());
            preInvoiceItemDTO.setOutPrice(stockDTO.get(i).getWholesalePrice());


            // A missing customer discount is sent as 0 rather than null.
            if (stockDTO.get(i).getProductPricelistDTO().get(0).getCustomerDiscount() != null) {
                preInvoiceItemDTO.setDiscount(stockDTO.get(i).getProductPricelistDTO().get(0).getCustomerDiscount());
            } else {
                preInvoiceItemDTO.setDiscount((float) 0.0);
            }

            preInvoiceItemDTO.setDiscountFromPricelist(stockDTO.get(i).getProductPricelistDTO().get(0).getDiscount());
            preInvoiceItemDTO.setActionDiscountFromPricelist(stockDTO.get(i).getProductPricelistDTO().get(0).getActionDiscount());


            preInvoiceItem.add(preInvoiceItemDTO);
        }

        return preInvoiceItem;
    }


    /**
     * Rounds half up from the float's shortest decimal text, so 2.345f becomes "2.345" and then
     * 2.35.
     */
    public static float round(float number, int scale) {
        return new BigDecimal(Float.toString(number)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Returns the default warehouse of the user place whose id equals userPlaceId, searched in the
     * first stored user token; -21 means no place matched, and if several match the last one wins.
     * At least one stored token must exist.
     */
    public static int FixWarehouseId(int userPlaceId) {

        int defaultWarehouseId = -21;
        SharedPreferenceUser sharedPreferenceUser = new SharedPreferenceUser();
        ArrayList<UserTokenDTO> alUserPlace = sharedPreferenceUser.loadFavorites(MainActivity.MainActivityINS);
        List<UserPlaceDTO> alUserPlaceDTO = alUserPlace.get(0).getUser().getUserPlace();
        for (int b = 0; b < alUserPlaceDTO.size(); b++) {
            long userId = alUserPlaceDTO.get(b).getId();
            if (userId == userPlaceId)
                defaultWarehouseId = alUserPlaceDTO.get(b).getDefaultWarehouse();

        }
        return defaultWarehouseId;
    }


    /**
     * Sums the quantities the user entered for products whose type short name is "G"; two such
     * products with 2 and 3.5 give 5.5 whatever other products are present. Writing the check as
     * "G".equals keeps a null short name from throwing.
     */
    public float countFinishedProducts(ArrayList<ProductDTO> stockDTOS) {
        float numberOfFinishedProducts = 0;

        for (int i = 0; i < stockDTOS.size(); i++) {

            if ("G".equals(stockDTOS.get(i).getProductType().getShortName()))
                numberOfFinishedProducts += stockDTOS.get(i).getUserEnteredQuantity();
        }

        return numberOfFinishedProducts;
    }


}
