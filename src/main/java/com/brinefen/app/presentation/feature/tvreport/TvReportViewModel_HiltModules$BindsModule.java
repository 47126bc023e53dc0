package com.brinefen.app.presentation.feature.tvreport;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class TvReportViewModel_HiltModules$BindsModule {
  /**
   * The private constructor prevents instantiation, because the module holds only an abstract
   * binding.
   */
  private TvReportViewModel_HiltModules$BindsModule() {
  }

  /**
   * TvReportViewModel is entered into the Hilt view-model map under its class. The lazy key defers
   * class loading.
   */
  @Binds
  @IntoMap
  @LazyClassKey(TvReportViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TvReportViewModel vm);
}
