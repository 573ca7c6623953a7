/*
 * Shows a list of acupoint types and, under a header, the acupoints that belong to the selected
 * type. onCreateView reads a stored IndexModel. When that model has types for this mode, it builds
 * both adapters with the first type selected. Each later type tap goes through changeAcupointType,
 * which moves the selection, refilters the list and redraws the header. The full acupoint list
 * arrives separately through setAcupointList and is kept in memory, so every type change can
 * refilter it without reloading. The header is one view inside a HeaderAndFooterWrapper, and its
 * child views are looked up once and then reused.
 */
package com.dorlalix.activity.acupoint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.activity.acupoint.AcupointDetailActivity;
import com.dorlalix.activity.webview.NoReqWebviewActivity;
import com.dorlalix.adapter.acupoint.AcupointAdapter;
import com.dorlalix.adapter.acupoint.AcupointTypeAdapter;
import com.dorlalix.adapter.wrapper.HeaderAndFooterWrapper;
import com.dorlalix.entity.AcupointTypeEntity;
import com.dorlalix.entity.IndexAcupointEntity;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Type list plus the acupoints belonging to the selected type. The "type" argument (1 or 2) picks
 * the type list, the header layout and the entity field used for filtering.
 */
public class AcupointFragment extends Fragment {
    @BindView(R.id.typeRecyclerView)
    RecyclerView typeRecyclerView;
    @BindView(R.id.acupointRecyclerView)
    RecyclerView acupointRecyclerView;
    /**
     * Read once from the fragment arguments in onCreateView. It chooses the type list, the header
     * layout and which entity field filterAcupointList compares against.
     */
    private int type;//类型，1-经脉 2-部位
    private Unbinder unbinder;
    private List<AcupointTypeEntity> acupointTypeList;
    /**
     * Unfiltered list from the last setAcupointList call. It stays null until that call, and
     * filtering is skipped while it is null.
     */
    private List<IndexAcupointEntity> acupointList;
    private AcupointTypeAdapter typeAdapter;
    private AcupointAdapter acupointAdapter;
    /**
     * This wrapper, not acupointAdapter, is the adapter set on acupointRecyclerView. Refreshes
     * must go through it so the header row and the item rows stay in step.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private View headerView;
    /**
     * These header child views are filled on the first setHeaderView call and then reused for
     * every later type. For type 2, typeTextDesView stays null because only type 1 looks it up.
     */
    private ImageView typeImgView;
    private TextView typeTextView;
    private TextView typeTextDesView;
    /**
     * Which side of the body picture the type 2 header shows: 0 means front (modelPic) and 1 means
     * reverse (modelPic1). setHeaderView resets it to 0 on every type change.
     */
    private int stype = 0;

    /**
     * Puts the mode (1 or 2) into the arguments Bundle rather than a field, so the mode is
     * restored with the arguments when the system recreates the fragment.
     */
    public static Fragment createFragment(int type) {
        Fragment f = new AcupointFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acupoint, container, false);
        unbinder = ButterKnife.bind(this, view);
        this.type = getArguments().getInt("type");
        // If reading the stored model throws, the error is only printed and model stays null. Both
        // lists then keep no adapter, typeAdapter stays null, and later selection and filter calls
        // do nothing.
        IndexModel model = null;
        try {
            model = (IndexModel) StoreUtils.getObject(getActivity(), "module_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model != null) {
            if (this.type == 1) {
                this.acupointTypeList = model.getJmAcupointTyeList();
            } else {
                this.acupointTypeList = model.getBwAcupointTyeList();
            }
            if (this.acupointTypeList != null && this.acupointTypeList.size() > 0) {
                // The type adapter starts with the first type's id as the selection, which matches
                // the header filled at the end of this block.
                this.typeAdapter = new AcupointTypeAdapter(getActivity(), this.acupointTypeList, this.acupointTypeList.get(0).getId());
                this.typeAdapter.setOnItemClickListener(new AcupointTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        changeAcupointType(acupointTypeList.get(position));
                    }
                });
                typeRecyclerView.setAdapter(this.typeAdapter);


                this.acupointAdapter = new AcupointAdapter(getActivity());
                this.acupointAdapter.setOnItemClickListener(new AcupointAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The clicked position is passed straight to acupointAdapter.getAcupoint.
                        // The detail screen opens first, and then an analytics event records the
                        // acupoint id and name.
                        IndexAcupointEntity entity = acupointAdapter.getAcupoint(position);
                        AcupointDetailActivity.startAc(getActivity(), entity.getId());
                        Map<String, String> map = new HashMap<>();
                        map.put("id", entity.getId());
                        map.put("name", entity.getName());
                        MobclickAgent.onEvent(getActivity(), "ACUPOINT_DETAIL", map);
                    }
                });

                // The header is added to the wrapper before the wrapper is attached to the
                // RecyclerView, so the first layout already includes it.
                mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(acupointAdapter);

                if (this.type == 1) {
                    headerView = LayoutInflater.from(getActivity()).inflate(R.layout.meridian_acupoint_header, null);
                    mHeaderAndFooterWrapper.addHeaderView(headerView);
                } else {
                    headerView = LayoutInflater.from(getActivity()).inflate(R.layout.position_acupoint_header, null);
                    mHeaderAndFooterWrapper.addHeaderView(headerView);
                }

                acupointRecyclerView.setAdapter(mHeaderAndFooterWrapper);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                // Fills the header for the first type. The acupoint rows stay empty until
                // setAcupointList supplies data.
                setHeaderView(this.acupointTypeList.get(0));
            }
        }

        return view;
    }

    /**
     * Type 1 shows the type picture, the name and a formatted description. Tapping the picture or
     * the name opens the description in a web view, but only when a description exists; otherwise
     * those listeners are cleared. Type 2 hands the picture to setView and lets the name text
     * switch between front and reverse.
     */
    private void setHeaderView(final AcupointTypeEntity acupointType) {
        if (this.type == 1) {
            if (this.typeImgView == null) {
                this.typeImgView = (ImageView) this.headerView.findViewById(R.id.imageView);
            }
            if (this.typeTextView == null) {
                this.typeTextView = (TextView) this.headerView.findViewById(R.id.textView);
            }
            if (this.typeTextDesView == null) {
                this.typeTextDesView = (TextView) this.headerView.findViewById(R.id.typeView);
            }
            // Long-pressing the picture downloads it only when the host activity is a
            // NetworkBaseActivity. It returns true in every case, so the long press is always
            // consumed.
            if (!StringUtils.isEmpty(acupointType.getModelPic())) {
                GlideApp.with(getActivity())
                        .load(acupointType.getModelPic())
                        .into(this.typeImgView);
                this.typeImgView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (getActivity() != null
                                && getActivity() instanceof NetworkBaseActivity) {
                            NetworkBaseActivity act = (NetworkBaseActivity) getActivity();
                            act.downPicture(act, acupointType.getModelPic());
                        }
                        return true;
                    }
                });
            }
            if (!StringUtils.isEmpty(acupointType.getDescription())) {
                this.typeImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoReqWebviewActivity.startAc(getActivity(), acupointType.getDescription(), "");
                    }
                });
                this.typeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoReqWebviewActivity.startAc(getActivity(), acupointType.getDescription(), "");
                    }
                });
            } else {
                this.typeImgView.setOnClickListener(null);
                this.typeTextView.setOnClickListener(null);
            }
            this.typeTextView.setText(acupointType.getName());
            // The type name is placed into the acupoint_type_desc format string through
            // String.format, so that resource must contain a placeholder that fits a String.
            this.typeTextDesView.setText(String.format(getResources().getString(R.string.acupoint_type_desc), acupointType.getName()));
        } else {
            if (this.typeImgView == null) {
                this.typeImgView = (ImageView) this.headerView.findViewById(R.id.imageView);
            }
            if (this.typeTextView == null) {
                this.typeTextView = (TextView) this.headerView.findViewById(R.id.textView);
            }
            // Each newly chosen type starts on its front picture, whatever side the previous type
            // was showing.
            stype = 0;
            setView(acupointType);
            // The name text only toggles sides when a reverse picture exists. Each tap flips stype
            // (0 to 1, 1 to 0) and redraws through setView.
            if (!StringUtils.isEmpty(acupointType.getModelPic1())) {
                this.typeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stype = (stype == 0 ? 1 : 0);
                        setView(acupointType);
                    }
                });
            } else {
                this.typeTextView.setOnClickListener(null);
            }
        }
    }

    /**
     * Returns early if the fragment is detached, because Glide and the string resources need an
     * activity. Whichever side is chosen, the label is set before the picture loads. If that
     * side's picture URL is empty, no load happens.
     */
    private void setView(final AcupointTypeEntity acupointType) {
        if (getActivity() == null) {
            return;
        }
        if (stype == 0) {
            this.typeTextView.setText(R.string.front);
            if (!StringUtils.isEmpty(acupointType.getModelPic())) {
                GlideApp.with(getActivity())
                        .load(acupointType.getModelPic())
                        .into(this.typeImgView);
                this.typeImgView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (getActivity() != null
                                && getActivity() instanceof NetworkBaseActivity) {
                            NetworkBaseActivity act = (NetworkBaseActivity) getActivity();
                            act.downPicture(act, acupointType.getModelPic());
                        }
                        return true;
                    }
                });
            }
        } else {
            this.typeTextView.setText(R.string.reverse);
            if (!StringUtils.isEmpty(acupointType.getModelPic1())) {
                GlideApp.with(getActivity())
                        .load(acupointType.getModelPic1())
                        .into(this.typeImgView);
                this.typeImgView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (getActivity() != null
                                && getActivity() instanceof NetworkBaseActivity) {
                            NetworkBaseActivity act = (NetworkBaseActivity) getActivity();
                            act.downPicture(act, acupointType.getModelPic1());
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * All work depends on typeAdapter, which exists only when onCreateView found a non-empty type
     * list. The order is: mark the selection, redraw the type list, refilter the acupoints, update
     * the header, and then log the analytics event.
     */
    private void changeAcupointType(AcupointTypeEntity acupointType) {
        if (this.typeAdapter != null) {
            this.typeAdapter.setSelTypeId(acupointType.getId());
            this.typeAdapter.notifyDataSetChanged();
            filterAcupointList(acupointType.getId());
            setHeaderView(acupointType);

            Map<String, String> map = new HashMap<>();
            map.put("typeId", acupointType.getId());
            map.put("name", acupointType.getName());
            MobclickAgent.onEvent(getActivity(), "ACUPOINT_LIST", map);
        }
    }

    /**
     * Stores the full list and filters it for the current selection. If the adapter reports an
     * empty selection, it falls back to the first type's id. For example, with no selection and a
     * first type id of "5", only acupoints of type "5" are shown.
     */
    public void setAcupointList(List<IndexAcupointEntity> acupointList) {
        this.acupointList = acupointList;
        if (this.typeAdapter != null) {
            String selTypeId = this.typeAdapter.getSelTypeId();
            filterAcupointList(StringUtils.isEmpty(selTypeId) ? this.acupointTypeList.get(0).getId() : selTypeId);
        }
    }

    //根据类型筛选数据
    public void filterAcupointList(String selId) {
        // Does nothing until setAcupointList has run. Calling equals on selId means a null type id
        // on an entity just fails to match, but selId itself must not be null.
        if (this.acupointList == null) {
            return;
        }
        List<IndexAcupointEntity> list = new ArrayList<>();
        for (IndexAcupointEntity entity : this.acupointList) {
            // Type 1 matches getJlTypeId and any other type matches getBwTypeId. For example, with
            // type 2 and selId "3", only entities whose getBwTypeId is "3" are kept.
            if (this.type == 1) {
                if (selId.equals(entity.getJlTypeId())) {
                    list.add(entity);
                }
            } else {
                if (selId.equals(entity.getBwTypeId())) {
                    list.add(entity);
                }
            }
        }
        if (this.acupointAdapter != null) {
            // A new list is built on each call and handed to the adapter. acupointList itself is
            // never changed, so any type can be refiltered later.
            this.acupointAdapter.setAcupointList(list);
        }
        if (this.mHeaderAndFooterWrapper != null) {
            this.mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife bindings made in onCreateView. The binding's unbind throws if it
        // runs twice.
        this.unbinder.unbind();
    }
}
