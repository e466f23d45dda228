package com.soldalix.module_init.model;

public class InitActModel
{
}
