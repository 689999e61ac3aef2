package com.solvolio.data.xamarin;

public final class MobileReaderCaller_Factory_Impl implements MobileReaderCaller.Factory {
  private MobileReaderCaller_Factory delegateFactory;

  @Override
  public MobileReaderCaller create(String endPointOverride) {
    return delegateFactory.get(endPointOverride);
  }
}
