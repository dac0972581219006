/*
 * Shows the stored basket items in a list, reading them from SharedPreference and a second header
 * list from SharedPreferenceHead, and passes both lists to KorpaAdapter. onCreate must create both
 * preference helpers before onCreateView reads from them. Every change follows the same path:
 * write to preferences, reload alKorpa from them, then hand the lists to the adapter with
 * updateList. A pull-to-refresh reloads the items, a rightward fling on the list pops the back
 * stack, the adapter's button empties both stores, and tapping an item name asks before removing
 * that item.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.fragments;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrifen.actuel.amax.amaxtrgovackiputnik.MainActivity;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.R;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.adapter.KorpaAdapter;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.PreInvoiceDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.ProductDTO;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListener2;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.interfaces.OnTapListenerButton;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreference;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.sharedprefs.SharedPreferenceHead;

import java.util.ArrayList;

public class KorpaFV extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    KorpaAdapter korpaAdapter;
    ArrayList<ProductDTO> alKorpa;
    ArrayList<PreInvoiceDTO> alHead;
    SharedPreference sharedPreference;
    SharedPreferenceHead sharedPreferenceHead;

    private static final String ARG_SIFRA_MESTA = "sifra_mesta_key";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_ARTICAL_TYPE = "articaltype_key";

    int sifraMesta;
    String mParam2;
    private Long articaltype;

    RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The arguments reach onCreate through the Bundle, so they survive the fragment being
     * re-created; articaltype must not be null, since putLong takes a primitive long and unboxing
     * null throws.
     */
    public static KorpaFV newInstance(int sifraMesta, String param2, Long articaltype) {
        KorpaFV fragment = new KorpaFV();
        Bundle args = new Bundle();
        args.putInt(ARG_SIFRA_MESTA, sifraMesta);
        args.putString(ARG_PARAM2, param2);
        args.putLong(ARG_ARTICAL_TYPE, articaltype);
        fragment.setArguments(args);
        return fragment;
    }

    public KorpaFV() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, articaltype stays null and sifraMesta stays 0; with arguments but a
        // missing key, getLong gives 0.
        if (getArguments() != null) {
            sifraMesta = getArguments().getInt(ARG_SIFRA_MESTA);
            mParam2 = getArguments().getString(ARG_PARAM2);
            articaltype = getArguments().getLong(ARG_ARTICAL_TYPE);
        }

        sharedPreference = new SharedPreference();
        sharedPreferenceHead = new SharedPreferenceHead();

    }

    /**
     * onDown returns true so the detector keeps receiving the rest of the gesture and can report
     * the fling.
     */
    final GestureDetector gesture = new GestureDetector(getActivity(),
            new GestureDetector.SimpleOnGestureListener() {



                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    try {
                        // A fling that moves more than 250 px vertically counts as a scroll and is
                        // ignored.
                        if (Math.abs(e1.getY() - e2.getY()) > 250)
                            return false;

                        // right to left swipe
                        if(e1.getX() - e2.getX() > 140 && Math.abs(velocityX) > 200) {

                        }  else if (e2.getX() - e1.getX() > 140 && Math.abs(velocityX) > 200) {
                            getFragmentManager().popBackStack();
                        }
                    } catch (Exception e) {
                        // nothing
                    }
                    // Any exception in the checks above, such as a null start event, is swallowed
                    // and the default fling result is returned.
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_korpa_fv, container, false);

        swipeRefreshLayout = rootView.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = rootView.findViewById(R.id.lager_rv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // The two lists are separate stores; each may come back null and is replaced by an empty
        // list, so the adapter never receives null.
        alKorpa = sharedPreference.loadFavorites(getActivity());
        alHead = sharedPreferenceHead.loadFavorites(getActivity());

        if(alKorpa == null) {
            alKorpa = new ArrayList<>();
        }
        if(alHead == null) {
            alHead = new ArrayList<>();
        }

        korpaAdapter = new KorpaAdapter(getActivity(), alKorpa, alHead, articaltype);

        // The adapter keeps a reference to the same lists; later changes replace them through
        // updateList instead of creating a new adapter.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(korpaAdapter);
        // The touch listener passes every touch to the gesture detector, and its result tells the
        // list whether the event was consumed.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            };
        });

        korpaAdapter.setOnTapButton(new OnTapListenerButton() {
            @Override
            public void onTapButton(final int position, final float kolicina, final EditText naziv, final ProductDTO item, EditText kol) {
                // Emptying the basket clears both stores with the current lists, leaves the
                // screen, shows the "Korpa je ispražnjena." toast, and then sets the basket
                // counter in MainActivity to 0.
                sharedPreference.clearFavorites(getActivity(), alKorpa);
                sharedPreferenceHead.clearFavorites(getActivity(), alHead);
                getFragmentManager().popBackStack();
                Toast toast = Toast.makeText(getActivity(), "Korpa je ispražnjena.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                ((MainActivity)MainActivity.MainActivityINS).onIncrementBucketCount(0);
            }
        });

        korpaAdapter.setOnTapListener2(new OnTapListener2() {
            @Override
            public void onTapView(final int position) {

            }

            @Override
            public void onTapName(final int position) {

                new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setTitle("Sigurno želiš da obrišeš " + alKorpa.get(position - 1).getName() + "?")
                        .setPositiveButton("   DA   ", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The item is removed from preferences by its index, and the list
                                // is read back so that the screen shows what was actually saved.
                                sharedPreference.removeFavorite(getActivity(), alKorpa.get(position - 1), position - 1);
                                alKorpa = sharedPreference.loadFavorites(getActivity());
                                if(alKorpa == null) {
                                    alKorpa = new ArrayList<>();
                                }
                                if (alHead == null) {
                                    alHead = new ArrayList<>();
                                }
                                // After the adapter gets the new lists, the basket counter in
                                // MainActivity is set to the new item count, so removing one of
                                // three items shows 2.
                                korpaAdapter.updateList(alKorpa, alHead);
                                ((MainActivity)MainActivity.MainActivityINS).onIncrementBucketCount(alKorpa.size());
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("   NE   ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing "NE" removes nothing; it only reloads and redraws the
                                // list from preferences.
                                alKorpa = sharedPreference.loadFavorites(getActivity());
                                if (alKorpa == null) {
                                    alKorpa = new ArrayList<>();
                                }
                                if (alHead == null) {
                                    alHead = new ArrayList<>();
                                }
                                korpaAdapter.updateList(alKorpa, alHead);
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }

        });
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Only the items are read again; alHead keeps its current contents and is only replaced if
        // it is null.
        alKorpa = sharedPreference.loadFavorites(getActivity());
        if(alKorpa == null) {
            alKorpa = new ArrayList<>();
        }
        if (alHead == null) {
            alHead = new ArrayList<>();
        }
        korpaAdapter.updateList(alKorpa, alHead);
        // Hides the refresh spinner once the list has been reloaded.
        swipeRefreshLayout.setRefreshing(false);
    }
}
