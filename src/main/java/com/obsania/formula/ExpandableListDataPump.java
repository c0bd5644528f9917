/*
 * Supplies fixed data for an expandable list: five group titles, each mapped to a list of three to
 * six subtopic titles. getData builds a new map and new lists on every call, so a caller may
 * change what it gets back without affecting later calls. The result is a HashMap, whose key order
 * need not follow the order of the put calls.
 */
package com.obsania.formula;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

        List<String> differential = new ArrayList<String>();

       differential.add("General Formulas");
        differential.add("Scientific Logarithm Formula");
        differential.add("Diffrential Tri Formula");

        List<String> integration= new ArrayList<String>();

        integration.add("Basic Formula");
        integration.add("Expert Integrational Formula");
        integration.add("Integration Triognal Formula");

        List<String> algebraformula = new ArrayList<String>();
        algebraformula.add("Factoring Formula");
        algebraformula.add("Products Formula");
        algebraformula.add("Quadric Equation");
        algebraformula.add("Math Expert");
        algebraformula.add("Logarithm Properties");


        List<String> limitformula = new ArrayList<String>();
        limitformula.add("Basic Limit Formula");
        limitformula.add("General Properties Limit");
        limitformula.add("Important Formula Limit");

        List<String> trigonometric = new ArrayList<String>();
        // Integration Formula has a child with the same title; the two lists are separate objects,
        // so each group keeps its own entry.
        trigonometric.add("Basic Formula");
        trigonometric.add("Basic angle Relation");
        trigonometric.add("Trigonometric Formula");
        trigonometric.add("Trigonometric Circle");
        trigonometric.add("Basic Sine Rules");
        trigonometric.add("half & double angle Relation");

        // Group titles must stay distinct, because a second put with an existing key replaces that
        // group's list.
        expandableListDetail.put("Differential Formula", differential);
        expandableListDetail.put("Integration Formula", integration);
        expandableListDetail.put("Algebra Formula", algebraformula);
        expandableListDetail.put("Limit Formula", limitformula);
        expandableListDetail.put("Trigonometric Formula", trigonometric);

        return expandableListDetail;
    }
}
