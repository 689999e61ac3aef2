/*
 * Supplies Logos4UriParser instances for Dagger: the constructor keeps three providers, and each
 * get() resolves all three and passes them to newInstance, which calls the parser's constructor.
 */
package com.solvolio.commonlogos.app;

import com.solvolio.utility.navigation.AiAssistantAppCommand;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Logos4UriParser_Factory implements Factory<Logos4UriParser> {
   private Provider<AiAssistantAppCommand.Factory> aiAssistantAppCommandFactoryProvider;

   private Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

   private Provider<ScreenNavigator> screenNavigatorProvider;

   /**
    * Only stores the providers; nothing is resolved until get(), so building this factory creates
    * no dependencies.
    */
   public Logos4UriParser_Factory(Provider<AiAssistantAppCommand.Factory> aiAssistantAppCommandFactoryProvider, Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider, Provider<ScreenNavigator> screenNavigatorProvider) {
      this.aiAssistantAppCommandFactoryProvider = aiAssistantAppCommandFactoryProvider;
      this.searchAppCommandFactoryProvider = searchAppCommandFactoryProvider;
      this.screenNavigatorProvider = screenNavigatorProvider;
   }

   @Override
   public Logos4UriParser get() {
      // A fresh parser is built on every call.
      return newInstance(this.aiAssistantAppCommandFactoryProvider.get(), this.searchAppCommandFactoryProvider.get(), this.screenNavigatorProvider.get());
   }

   /**
    * Static path for building a parser from already resolved dependencies, used by get() and
    * usable without any providers.
    */
   public static Logos4UriParser newInstance(AiAssistantAppCommand.Factory aiAssistantAppCommandFactory, ISearchAppCommandFactory searchAppCommandFactory, ScreenNavigator screenNavigator) {
      return new Logos4UriParser(aiAssistantAppCommandFactory, searchAppCommandFactory, screenNavigator);
   }
}
