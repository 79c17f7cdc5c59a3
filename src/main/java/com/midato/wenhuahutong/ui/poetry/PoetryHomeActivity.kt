/*
 * Creates the poetry home screen by inflating its layout through view binding and setting it as
 * the content.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.databinding.ActivityPoetryHomeBinding

/**
 * 诗词
 */
class PoetryHomeActivity : BaseActivity() {
    private lateinit var binding: ActivityPoetryHomeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoetryHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
