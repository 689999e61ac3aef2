/*
 * Finishes itself as soon as it is created, so starting it shows no screen of its own.
 */
package com.solvolio.commonlogos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TaskActivationActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		finish();
	}
}
