package com.garsavan.stg.merchant;

public final class BuildConfig {
}
