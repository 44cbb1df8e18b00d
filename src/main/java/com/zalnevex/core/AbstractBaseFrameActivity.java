package com.zalnevex.core;

/**
 * Base of the screens that host fragments; loading dialog, toasts, prompts and back handling are
 * those of AbstractBaseActivity.
 */
public abstract class AbstractBaseFrameActivity extends AbstractBaseActivity {
}
