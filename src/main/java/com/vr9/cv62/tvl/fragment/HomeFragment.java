package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.Pet;

import app.common.PetDialogs;
import app.diary.adapter.PetDiaryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Tab one: a diary card for every stored pet, then the add card. Events 4 and 9 reload it.
 */
public class HomeFragment extends BaseFragment {
    public RecyclerView rl_pet;
    public List<Pet> pets;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView(Bundle state) {
        rl_pet = getView().findViewById(R.id.rl_pet);
        rl_pet.setLayoutManager(new LinearLayoutManager(getContext()));
        loadPets();
        createEventBus(event -> {
            if (event.getCode() == 4 || event.getCode() == 9) {
                loadPets();
            }
        });
    }

    public final void loadPets() {
        pets = LitePal.findAll(Pet.class);
        // The adapter draws its last slot as the add card, so the list ends with one extra slot.
        List<Pet> slots = new ArrayList<>(pets);
        slots.add(new Pet());
        rl_pet.setAdapter(new PetDiaryAdapter(getActivity(), slots,
                position -> PetDialogs.showIdentifyDialog(requireActivity(), pets.get(position).getId())));
    }
}
