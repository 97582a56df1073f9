/*
 * Builds an AccountRepository from five ready instances, passed through unchanged in the
 * constructor's order. It keeps no providers and no state, so every call returns a new repository.
 */
package ru.prideren.data.repository;

import ib.AccountStorage;
import ib.PremiumStatusStorage;

import ru.prideren.data.api.account.AccountService;

/**
 * Dagger-style factory: AccountRepository's constructor is package-private.
 */
public final class AccountRepository_Factory {
    public static AccountRepository newInstance(AccountService accountService, AccessTokenStorage tokenStore,
                                                AccountStorage userStore, ConfigRepository configStorage,
                                                PremiumStatusStorage planStorage) {
        return new AccountRepository(accountService, tokenStore, userStore, configStorage, planStorage);
    }
}
