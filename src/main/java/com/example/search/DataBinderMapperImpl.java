package com.example.search;

import androidx.databinding.MergedDataBinderMapper;

/** Data-binding mapper of this library, which has no data-binding layout: it maps no layout. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
